/*
 * Reads the config whose id is the R.integer.ad_switch_id resource from ABConfigManager's cache on
 * each getConfig call, so a newer fetch is seen on the next call. With nothing cached, or
 * unreadable JSON, it falls back to an empty object. That gives an empty media source and
 * isFacebookEnabled true.
 */
package unnamed;

import com.pribenia.mergeall.MainApp;
import com.pribenia.mergeall.R;

import org.json.JSONObject;

/**
 * The ad switches and the install's media source in the A/B config R.integer.ad_switch_id.
 */
public class AdSwitchManager {

    private static AdSwitchManager sInstance;
    private final int mConfigId;

    private AdSwitchManager() {
        mConfigId = MainApp.getContext().getResources().getInteger(R.integer.ad_switch_id);
    }

    public static synchronized AdSwitchManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdSwitchManager();
        }
        return sInstance;
    }

    public Config getConfig() {
        Config config = ABConfigManager.getInstance().getConfig(mConfigId, Config.class);
        return config != null ? config : new Config(new JSONObject());
    }

    public static class Config {
        private final String mediaSource;
        private final boolean facebookEnabled;

        public Config(JSONObject json) {
            mediaSource = json.optString("media_source");
            // The default 1 makes a missing facebook_switch count as on. Only exactly 1 is on, so
            // 0 or 2 turn it off.
            facebookEnabled = json.optInt("facebook_switch", 1) == 1;
        }

        public String getMediaSource() {
            return mediaSource;
        }

        public boolean isFacebookEnabled() {
            return facebookEnabled;
        }
    }
}
