/*
 * Gates the chain on a per-request display counter that it seeds and updates itself: the check
 * runs in isAllowed, and the update runs in onShown after the rest of the chain. The limit comes
 * from the config and is refreshed by setConfig.
 */
package unnamed;

import com.snail.utilsdk.LogUtil;

/**
 * 展示次数限制广告过滤
 */
public class CountLimitAdFilter extends BaseAdFilter {
    private static String filterName = "CountLimitAdFilter";
    private String countKey;
    private int limitCount;

    public CountLimitAdFilter(AdFilter adFilter, AdRequest config) {
        this(adFilter, config, false);
    }

    public CountLimitAdFilter(AdFilter adFilter, AdRequest config, boolean debug) {
        super(adFilter, config, debug);
        countKey = config.getKeyPrefix() + filterName;
        limitCount = config.getLimitCount();
    }

    @Override
    public boolean isAllowed() {
        // Seeds the counter with 0 so the first check and the log see a stored value.
        if (!FilterStore.contains(countKey)) {
            FilterStore.putInt(countKey, 0);
        }
        // Passes only when checkCount reports false and the limit is non-zero, so a limit of 0
        // blocks every request.
        if (!FilterStore.checkCount(countKey, limitCount, 0) && limitCount != 0) {
            if (debug) {
                FilterLog.log("setep_5");
            }
            return super.isAllowed();
        } else {
            if (LogUtil.isDebug()) {
                LogUtil.log("AdModule", "已经超过限定次数了" + limitCount + "--key=" + countKey + "--had==" + FilterStore.getInt(countKey, 0));
            }
            return false;
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        // Every shown ad adds one to this counter, after the rest of the chain has been told.
        FilterStore.addInt(countKey, 0);
    }

    @Override
    public void setConfig(AdRequest config) {
        super.setConfig(config);
        limitCount = config.getLimitCount();
    }

    @Override
    public String getType() {
        return "3";
    }
}
