/*
 * Stores whether the user has accepted ads in the app's preferences and asks for that consent once
 * the ad SDK is up. A user without stored consent gets a dialog that cannot be cancelled.
 * Accepting writes the flag and then calls onUserDone on each listener registered at that moment.
 * The single instance is created on first use, and the listener list is guarded by the instance's
 * lock.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pribenia.mergeall.MainApp;
import com.pribenia.mergeall.R;
import com.snail.utilsdk.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's consent to ads. Once the ad SDK is up, a user without stored consent is asked; accepting
 * stores it and tells the listeners.
 */
public class ConsentManager {

    /**
     * Called after the user taps accept, once the flag is already stored, so hasConsent() is true
     * inside the callback.
     */
    public interface ConsentListener {
        void onUserDone();
    }

    /**
     * Preference key of the flag; when it is absent, hasConsent() reads false and the dialog is
     * shown.
     */
    private static final String KEY_CONSENT = "key_ad_consent";
    private static ConsentManager sInstance;
    private final List<ConsentListener> mListeners = new ArrayList<>();

    /**
     * Synchronized so two threads asking at once still share one instance and one listener list.
     */
    public static synchronized ConsentManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConsentManager();
        }
        return sInstance;
    }

    public boolean hasConsent() {
        return SpUtils.get(MainApp.getContext()).getBoolean(KEY_CONSENT, false);
    }

    public synchronized void addListener(ConsentListener listener) {
        mListeners.add(listener);
    }

    public synchronized void removeListener(ConsentListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Returns early when consent is stored or there is no activity to host the dialog; otherwise
     * each call shows a new dialog.
     */
    public void onMopubInitialized(Activity activity) {
        if (hasConsent() || activity == null) {
            return;
        }
        // With setCancelable(false), back and outside taps do not close the dialog, so the accept
        // button is the only way out.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SpUtils.get(MainApp.getContext()).putBoolean(KEY_CONSENT, true);
                        List<ConsentListener> listeners;
                        synchronized (ConsentManager.this) {
                            // Copied under the lock and called outside it, so a listener may add
                            // or remove listeners from onUserDone without changing the loop's
                            // list.
                            listeners = new ArrayList<>(mListeners);
                        }
                        for (ConsentListener listener : listeners) {
                            listener.onUserDone();
                        }
                    }
                })
                .show();
    }
}
