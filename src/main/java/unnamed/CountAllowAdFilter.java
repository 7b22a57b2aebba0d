/*
 * Blocks the chain when the stored count under this request's key fails FilterStore.checkCount
 * against the configured daily count, and otherwise passes on to the next filter. The key is the
 * config's prefix plus the filter name, and updateCount rebuilds that key from a request id.
 */
package unnamed;

import com.snail.utilsdk.LogUtil;

public class CountAllowAdFilter extends BaseAdFilter {
    private static String filterName = "CountAllowAdFilter";
    private String countKey;
    private int dailyCount;

    public CountAllowAdFilter(AdFilter adFilter, AdRequest config) {
        this(adFilter, config, false);
    }

    public CountAllowAdFilter(AdFilter adFilter, AdRequest config, boolean debug) {
        super(adFilter, config, debug);
        countKey = config.getKeyPrefix() + filterName;
        dailyCount = config.getDailyCount();
    }

    @Override
    public boolean isAllowed() {
        // A false check stops the chain here, without asking any later filter.
        if (!FilterStore.checkCount(countKey, dailyCount, 0)) {
            if (LogUtil.isDebug()) {
                LogUtil.log("AdModule", "没有超过当天规定次数了:" + dailyCount + "--key==" + countKey + "--had==" + FilterStore.getInt(countKey, 0));
            }
            return false;
        }
        if (debug) {
            FilterLog.log("setep_4");
        }
        return super.isAllowed();
    }

    @Override
    public void setConfig(AdRequest config) {
        super.setConfig(config);
        dailyCount = config.getDailyCount();
    }


    @Override
    public String getType() {
        return "3";
    }

    /**
     * Builds the key from the id the same way the constructor builds it from the prefix; when
     * asked, it seeds a missing entry with 0 before the update.
     */
    public static void updateCount(int requestId, boolean addIfNoValue) {
        String key = requestId + filterName;
        if (addIfNoValue && !FilterStore.contains(key)) {
            FilterStore.putInt(key, 0);
        }
        FilterStore.addInt(key, 0);
    }
}
