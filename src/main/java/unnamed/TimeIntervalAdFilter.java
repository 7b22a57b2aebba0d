/*
 * Ad filter that allows a show only once a configured interval has passed since the last show. The
 * check reads the time stored under the key through FilterStore, or the config's lastTime before
 * any show, and only then asks the base filter. onShown stores the time now, on NTP time when
 * useNtp is set.
 */
package unnamed;

/**
 * 时间间隔过滤: allows once the interval has passed since the last show stored under its key, or,
 * before the first show, since lastTime.
 */
public class TimeIntervalAdFilter extends BaseAdFilter {
    /**
     * Part of the key, so the time is kept per config key prefix.
     */
    private static String filterName = "TimeIntervalAdFilter";
    protected String key;
    protected long lastTime;
    protected boolean useNtp;
    protected long interval;

    public TimeIntervalAdFilter(AdFilter adFilter, AdRequest config, boolean useNtp) {
        this(adFilter, config, useNtp, false);
    }

    public TimeIntervalAdFilter(AdFilter adFilter, AdRequest config, boolean useNtp, boolean debug) {
        super(adFilter, config, debug);
        this.useNtp = useNtp;
        key = config.getKeyPrefix() + filterName;
        lastTime = config.getLastTime();
        interval = config.getInterval();
    }

    @Override
    public boolean isAllowed() {
        // Example: interval 60000, stored 1000 and now 50000 give 49000, less than 60000, so this
        // returns false without asking the base filter.
        if (!FilterStore.checkTime(key, lastTime, useNtp, interval)) {
            return false;
        }
        if (debug) {
            FilterLog.log("setep_6");
        }
        return super.isAllowed();
    }

    @Override
    public void onShown() {
        super.onShown();
        // The base filter's onShown runs first, then the show time is stored.
        FilterStore.putTime(key, useNtp);
    }

    @Override
    public void setConfig(AdRequest config) {
        // The interval and lastTime follow the new config, but the key keeps its first prefix.
        super.setConfig(config);
        lastTime = config.getLastTime();
        interval = config.getInterval();
    }

    @Override
    public String getType() {
        return "3";
    }
}
