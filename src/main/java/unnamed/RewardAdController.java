/*
 * Loads and shows reward videos by position id through the ad SDK. Each id has a state in states,
 * its ready ad in ads and a load timer in countdowns. load marks an id LOADING and starts its
 * timer; the SDK's answer makes it READY, while a timeout through checkLoadingTimeout sends it
 * back to NONE and cancels the request. showAd plays the first ready id. Closing that ad calls
 * onAdClose, then onRewarded. State changes reach the listener as a string from getAdState.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.st.ad.adSdk.AdLoader;
import com.st.ad.adSdk.AdSdk;
import com.st.adsdk.utils.AdCountdown;

/**
 * Reward videos per position id, through the ad SDK. A video is a full-screen ad; closing it after
 * it showed is a watched video, and earns the reward. The state of the ids goes to Lua as
 * "id:state,id:state" with state 0 (none), 1 (loading) or 2 (ready).
 */
public class RewardAdController {
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_READY = 2;
    /**
     * Used both for the countdown here and as the container's timeout; 30000 ms is 30 seconds.
     */
    static long loadTimeoutMillis = 30000L;

    public interface Listener extends DialogAdController.Listener {
        void onRewarded(RewardItem item);

        void onAdStateUpdate(String state);
    }

    private Activity activity;
    private Listener listener;
    /**
     * Timeout work is posted to the main looper, so checkLoadingTimeout touches the arrays on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseIntArray states = new SparseIntArray();
    private final SparseArray<Ad> ads = new SparseArray<>();
    private final SparseArray<AdCountdown> countdowns = new SparseArray<>();

    public RewardAdController(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Starts a load for every id, whatever state it is in.
     */
    public void loadRewardAds(int[] positionIds, int widthPx, int heightPx, int reserve1, int reserve2) {
        for (int positionId : positionIds) {
            load(positionId);
        }
    }

    /** Loads the ids that have nothing ready or loading. */
    public void checkAds(int[] positionIds, int widthPx, int heightPx, int reserve1) {
        for (int positionId : positionIds) {
            // stateOf counts a ready id whose ad is no longer available as NONE, so such ids are
            // loaded again here.
            if (stateOf(positionId) == STATE_NONE) {
                load(positionId);
            }
        }
    }

    private void load(final int positionId) {
        if (activity == null) {
            return;
        }
        // Marked LOADING before the request, so onAdRequested accepts the answer and checkAds
        // skips the id meanwhile.
        states.put(positionId, STATE_LOADING);
        AdCountdown countdown = countdowns.get(positionId);
        // One countdown per id, reused by later loads of that id.
        if (countdown == null) {
            countdown = new AdCountdown(null);
            countdowns.put(positionId, countdown);
        }
        countdown.start(loadTimeoutMillis, new AdCountdown.TimeoutTask() {
            @Override
            public void onTimeout() {
                // The timeout only posts a check, and the check scans every countdown, not only
                // this id's.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkLoadingTimeout();
                    }
                });
            }
        }, positionId);
        final NoOpAdEventListener events = new NoOpAdEventListener() {
            @Override
            public void onAdRequested(int type, Ad ad, boolean fromCache, AdContainer container) {
                // Answers for ids no longer LOADING, such as after a timeout or destroy, are
                // dropped.
                if (activity == null || states.get(positionId) != STATE_LOADING) {
                    return;
                }
                // Cancelled, so the check does not later reset a READY id.
                countdowns.get(positionId).cancel();
                ads.put(positionId, ad);
                states.put(positionId, STATE_READY);
                refreshLoadState();
            }

            @Override
            public void onAdClosed(AdContainer container, Ad ad) {
                // Each close of this id's ad grants a reward for its position id, after onAdClose.
                AdSdk.getInstance().markReady();
                if (listener != null) {
                    listener.onAdClose(container.adType);
                    listener.onRewarded(new RewardItem(positionId));
                }
            }
        };
        AdSdk.getInstance().loadAd(positionId, 0, new AdStateListener() {
            @Override
            public void onAdStarted(AdLoader loader) {
                loader.setStatisticsListener(new AdStatisticsListener());
                onAdFinished(loader);
            }

            @Override
            public void onAdFinished(AdLoader loader) {
                loader.setEventListener(events);
                loader.setConfigListener(new AdConfigListener() {
                    @Override
                    public void onConfigLoaded(AdContainer container) {
                        container.setAdId(positionId);
                        container.setAdType(AdSdk.TYPE_INTERSTITIAL);
                        // The container's timeout is the same value as the local countdown.
                        container.setTimeout(loadTimeoutMillis);
                    }
                });
            }
        });
        // Requested after loadAd has registered the listeners.
        AdSdk.getInstance().requestAd(positionId);
    }

    /** The state of the ids, of all ids for null. */
    public String getAdState(int[] positionIds) {
        StringBuilder state = new StringBuilder();
        // With null, every id that ever had a state is listed, in the ascending key order of
        // SparseIntArray. Example: states {3: READY with an available ad, 7: LOADING} gives
        // "3:2,7:1".
        int count = positionIds == null ? states.size() : positionIds.length;
        for (int i = 0; i < count; i++) {
            int positionId = positionIds == null ? states.keyAt(i) : positionIds[i];
            if (state.length() > 0) {
                state.append(',');
            }
            state.append(positionId).append(':').append(stateOf(positionId));
        }
        return state.toString();
    }

    /** The id's state; a ready id whose ad is no longer available counts as not loaded. */
    private int stateOf(int positionId) {
        int state = states.get(positionId, STATE_NONE);
        Ad ad = ads.get(positionId);
        // Example: an id stored as READY whose ad reports isAvailable() false gives 0; LOADING and
        // NONE pass through unchanged.
        return state == STATE_READY && (ad == null || !ad.isAvailable()) ? STATE_NONE : state;
    }

    /** Shows the first ready video of the ids; false when none is ready. */
    public boolean showAd(int[] positionIds, int reserve1, int reserve2, int reserve3, boolean haveMode) {
        for (int positionId : positionIds) {
            Ad ad = ads.get(positionId);
            // Ids are tried in array order. The id is emptied and set to NONE before show, so its
            // ad is not shown twice; no state update is sent here.
            if (states.get(positionId) == STATE_READY && ad != null && ad.isAvailable()) {
                ads.remove(positionId);
                states.put(positionId, STATE_NONE);
                ad.show();
                listener.onAdShow(ad.getType());
                return true;
            }
        }
        return false;
    }

    public void refreshLoadState() {
        if (listener != null) {
            listener.onAdStateUpdate(getAdState(null));
        }
    }

    /** Gives up the loads whose time has run out. */
    public void checkLoadingTimeout() {
        boolean changed = false;
        for (int i = 0; i < countdowns.size(); i++) {
            int positionId = countdowns.keyAt(i);
            // Only ids still LOADING are reset, so an id that became READY before the timer fired
            // keeps its ad.
            if (countdowns.valueAt(i).fired() && states.get(positionId) == STATE_LOADING) {
                states.put(positionId, STATE_NONE);
                AdSdk.getInstance().cancel(positionId);
                changed = true;
            }
        }
        // The listener hears once per check, and only when some id changed.
        if (changed) {
            refreshLoadState();
        }
    }

    public void destroy() {
        for (int i = 0; i < countdowns.size(); i++) {
            countdowns.valueAt(i).cancel();
        }
        for (int i = 0; i < ads.size(); i++) {
            // Unshown ads are destroyed, and states cleared, so getAdState(null) then returns an
            // empty string.
            ads.valueAt(i).destroy();
        }
        ads.clear();
        states.clear();
        // Drops timeout checks already posted, so none runs after destroy.
        handler.removeCallbacksAndMessages(null);
        activity = null;
        listener = null;
    }
}
