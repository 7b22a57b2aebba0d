/*
 * Carries one ad slot's settings as public fields with setters, and exposes some of them through
 * the AdRequest getters. The limit comes from maxCount, the interval from intervalMillis and the
 * key prefix from adId. dailyCount, lastTime, installTime and settingLimitCount have no setter
 * here. As public fields they stay 0 unless something writes them directly.
 */
package unnamed;

/**
 * The settings of one ad slot, as the game fills them in when the ad SDK loads them. The ad filters
 * read them as an AdRequest.
 */
public class AdContainer implements AdRequest {
    public int adId;
    public int adType;
    public int priority;
    public int clickCount;
    public int loadCount;
    public int retryCount;
    public int maxCount;
    public int dailyCount;
    public int settingLimitCount;
    /**
     * Milliseconds, returned unchanged by getInterval; a 60-second gap, for example, is 60000.
     */
    public long intervalMillis;
    public long timeout;
    public long lastTime;
    public long installTime;
    public boolean autoLoad;
    public boolean cacheEnabled;
    public boolean closeable;
    public boolean skipEnabled;
    public boolean showable;
    public String adUnitId;
    public String adChannel;
    public FbAdSize fbAdSize;
    public AdMobBannerSize adMobSize;
    public AdViewBinder viewBinder;

    /** The config id of the slot. */
    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    /** Ads loaded in one round. */
    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /** The limit count of the filters. */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public void setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public void setShowable(boolean showable) {
        this.showable = showable;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdChannel(String adChannel) {
        this.adChannel = adChannel;
    }

    public void setFbAdSize(FbAdSize fbAdSize) {
        this.fbAdSize = fbAdSize;
    }

    public void setAdMobSize(AdMobBannerSize adMobSize) {
        this.adMobSize = adMobSize;
    }

    public void setViewBinder(AdViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public String getKeyPrefix() {
        // adId 5 gives the prefix "5", so two containers with the same adId give the same prefix.
        return String.valueOf(adId);
    }

    @Override
    public int getDailyCount() {
        return dailyCount;
    }

    @Override
    public int getLimitCount() {
        // The limit count is maxCount under another name, so setMaxCount is how it changes.
        return maxCount;
    }

    @Override
    public long getInterval() {
        return intervalMillis;
    }

    @Override
    public long getLastTime() {
        return lastTime;
    }

    @Override
    public long getInstallTime() {
        return installTime;
    }

    @Override
    public int getSettingLimitCount() {
        return settingLimitCount;
    }
}
