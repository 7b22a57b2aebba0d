/*
 * Caches a last-alive timestamp and a floating flag, both read from the inherited preferences when
 * constructed; setLastAliveTime updates the cached field and writes it through, so a later
 * instance reads the same value.
 */
package unnamed;

public class FloatingState extends PreferenceBase {

    private static final String KEY_PREF_FLOATING = "key_show_floating";
    private static final String KEY_PREF_LAST_ALIVE_TIME = " key_last_alive_time";

    private long lastAliveTime = 0;
    private int showFloating;

    public FloatingState() {
        loadPreferences();
    }

    private void loadPreferences() {
        lastAliveTime = preferences.getLong(KEY_PREF_LAST_ALIVE_TIME, 0L);
        showFloating = preferences.getInt(KEY_PREF_FLOATING, 0);
    }

    public long getLastAliveTime() {
        return lastAliveTime;
    }

    public void setLastAliveTime(long time) {
        lastAliveTime = time;
        preferences.putLong(KEY_PREF_LAST_ALIVE_TIME, time);
    }


}
