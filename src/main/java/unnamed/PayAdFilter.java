/*
 * Stops the chain for users flagged as paying in FilterStore, and otherwise defers to the next
 * filter.
 */
package unnamed;

import com.snail.utilsdk.LogUtil;

/**
 * 支付过滤
 */
public class PayAdFilter extends BaseAdFilter {
    private static String filterName = "PayAdFilter";

    public PayAdFilter(AdFilter adFilter,boolean debug) {
        // Leaves config null; only debug is set.
        super(adFilter);
        this.debug = debug;
    }


    @Override
    public boolean isAllowed() {
        if (isPayUser()) {  //付费用户,不加载
            if (debug) {
                FilterLog.log("setep_1_1");
            }
            if (LogUtil.isDebug()) {
                LogUtil.log("AdModule", "付费用户,不加载");
            }
            return false;
        }
        return super.isAllowed();
    }

    /**
     * The flag key has no request prefix, so one stored value covers every chain; an absent value
     * means not paying.
     */
    public static boolean isPayUser() {
        return FilterStore.getBoolean(filterName, false);
    }

    @Override
    public String getType() {
        return "3";
    }
}
