/*
 * An exit dialog whose buttons record a result before dismissing it; the dismiss listener then
 * reports that result. Exit calls onPositive, dismisses and finishes the activity; cancel calls
 * onNegative; the close button leaves the result as dismiss, so the dismiss listener calls
 * onDismiss. Every dismissal ends in onResult. When showAd is set, an ExitBannerAd is requested
 * for the dialog, and it reveals the banner view through onAdRendered.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.pribenia.mergeall.R;

/**
 * The exit dialog. Exit closes the game; cancel and dismiss keep it. Each is told to the Listener.
 * When ads are allowed it shows the exit banner ad in its exit_banner_ad view.
 */
public class ExitDialog extends Dialog {
    public static final int RESULT_EXIT = 1;
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_DISMISS = -1;

    public interface Listener {
        void onPositive();

        void onNegative();

        void onDismiss();

        void onResult(int result);
    }

    private final Listener listener;
    /**
     * Starts as RESULT_DISMISS, so a dismissal that no button chose (close button, back) is
     * reported as -1.
     */
    private int result = RESULT_DISMISS;

    public ExitDialog(final Activity activity, final Listener listener, boolean showAd) {
        super(activity, R.style.Dialog_Anamorphism);
        this.listener = listener;
        setContentView(R.layout.exit_dialog_layout);
        findViewById(R.id.exit_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before dismiss(), because dismiss runs the dismiss listener,
                // which reads it; onResult here gets 1.
                result = RESULT_EXIT;
                listener.onPositive();
                dismiss();
                // Finishing the activity comes after dismiss, so the dialog is closed before its
                // activity goes.
                activity.finish();
            }
        });
        findViewById(R.id.exit_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = RESULT_CANCEL;
                listener.onNegative();
                dismiss();
            }
        });
        findViewById(R.id.exit_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result stays RESULT_DISMISS, so the listener gets onDismiss and then
                // onResult(-1).
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // onDismiss only fires when no button set a result; onResult fires on every
                // dismissal.
                if (result == RESULT_DISMISS) {
                    listener.onDismiss();
                }
                listener.onResult(result);
            }
        });
        if (showAd) {
            ExitBannerAd bannerAd = new ExitBannerAd();
            // The banner gets the dialog so it can call onAdRendered on it.
            bannerAd.setDialog(this);
            bannerAd.requestAd();
        }
    }

    /** The banner ad of that type is in the dialog. */
    public void onAdRendered(int type) {
        // The banner view is made visible on any rendered type; the type is not checked.
        findViewById(R.id.exit_banner_ad).setVisibility(View.VISIBLE);
    }
}
