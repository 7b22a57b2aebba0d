/*
 * Limits ads by a stored per-request setting count checked against a configured maximum, and adds
 * a one-time interval check while the count is under that maximum. Once the interval check and the
 * rest of the chain both pass, a reset flag is stored, so later calls skip the time check until
 * clearSettingCount clears both the count and the flag.
 */
package unnamed;

import com.snail.utilsdk.LogUtil;

/**
 * 按设置次数限制的时间间隔过滤
 */
public class SettingRestartAdFilter extends TimeIntervalAdFilter {
    private static String resetSuffix = "reset";
    private static String settingSuffix = "setting";
    private static String filterName = "SettingRestartAdFilter";
    private String settingKey;
    private String resetKey;
    private int limitCount;

    public SettingRestartAdFilter(AdFilter adFilter, AdRequest config, boolean useNtp) {
        this(adFilter, config, useNtp, false);
    }

    public SettingRestartAdFilter(AdFilter adFilter, AdRequest config, boolean useNtp, boolean debug) {
        super(adFilter, config, useNtp, debug);
        // Runs after the parent constructor, so its key and last time replace the parent's;
        // settingKey and resetKey derive from this key, so it must be set first.
        key = config.getKeyPrefix() + filterName;
        settingKey = key + settingSuffix;
        resetKey = key + resetSuffix;
        lastTime = config.getLastTime();
        limitCount = config.getSettingLimitCount();
    }


    @Override
    public boolean isAllowed() {
        int settingCount = FilterStore.getInt(settingKey, 0);
        // No recorded settings, or no positive limit, means this filter does not gate at all.
        if (settingCount == 0 || limitCount <= 0) {
            if (debug) {
                FilterLog.log("setep_9");
                FilterLog.log("setep_10");
            }

            // Calls next directly rather than super, so the parent's isAllowed is skipped.
            return next.isAllowed();
        }
        if (settingCount >= limitCount) {
            if (LogUtil.isDebug()) {
                LogUtil.log("AdModule", "超过关闭设置次数--settingCount==" + settingCount + "--limitCount==" + limitCount + "--key==" + key);
            }
            return false;
        } else {
            if (debug) {
                FilterLog.log("setep_9");
            }
            if (FilterStore.getBoolean(resetKey, false)) {
                if (debug) {
                    FilterLog.log("setep_10");
                }
                return next.isAllowed();
            } else {
                // Example: with limit 3, count 1 and flag false, a passing time check plus an
                // allowing chain stores the flag, so the next call returns at the flag branch; a
                // count of 3 would be blocked above.
                if (FilterStore.checkTime(key, lastTime, useNtp, interval)) {
                    if (debug) {
                        FilterLog.log("setep_10");
                    }
                    boolean allow = next.isAllowed();
                    if (allow) {
                        FilterStore.putBoolean(resetKey, true);
                    }
                    return allow;
                } else {
                    return false;
                }

            }

        }

    }

    @Override
    public void setConfig(AdRequest config) {
        super.setConfig(config);
        lastTime = config.getLastTime();
        limitCount = config.getSettingLimitCount();
    }

    public static void clearSettingCount(int requestId) {
        FilterStore.resetInt(requestId + filterName + settingSuffix, 0);
        FilterStore.putBoolean(requestId + filterName + resetSuffix, false);
    }
}
