/*
 * Full-screen dialog that hosts one ad. bindAd records the slot and ad, registers an SDK listener
 * that dismisses the dialog when the ad closes, inflates the parent layout as content, renders the
 * ad into its container using the config's title and button colors, wires an optional close button
 * and re-hides the system UI whenever its visibility changes. show stretches the window to fill
 * the screen with no decor padding. dismiss destroys the ad and unregisters the listener, so
 * bindAd must run before dismiss, because ad starts as null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pribenia.mergeall.R;
import com.pribenia.mergeall.ad.ClientABBean;
import com.snail.utilsdk.ScreenUtils;
import com.st.ad.adSdk.AdSdk;
import com.st.ad.adSdk.view.CombinationAdLayout;

public class OpenScreenAdDialog extends Dialog {
    private Ad ad = null;
    private NoOpAdEventListener adListener;
    private int slotId;

    public OpenScreenAdDialog(Context context) {
        super(context, R.style.Dialog_Anamorphism);
    }

    public void bindAd(final Ad ad, int slotId, ClientABBean clientABBean) {
        this.slotId = slotId;
        this.ad = ad;
        adListener =  new NoOpAdEventListener() {
            @Override
            public void onAdClosed(AdContainer container, Ad ad) {
                OpenScreenAdDialog.this.dismiss();
            }
        };
        final Context context = getContext();
        // The listener registered here is the one dismiss removes, using the same slotId.
        AdSdk.getInstance().addAdListener(slotId, adListener);
        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ad_parent_layout, null);
        setContentView(group);
        final CombinationAdLayout adView = (CombinationAdLayout) LayoutInflater.from(getContext()).inflate(R.layout.open_ad_layout, group, false);
        adView.renderAd(ad, R.drawable.img_native_banner_bg, group.findViewById(com.facebook.ads.R.id.ad_container), clientABBean.titleColor, clientABBean.buttonColor);
        // The close button is looked up in the content view and may be absent from the layout,
        // hence the null check.
        final View closeView = findViewById(R.id.ad_open_close);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        group.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                ScreenUtils.hideSystemUi(getWindow());
            }
        });


    }

    @Override
    public void show() {
        super.show();


        // Size and padding are applied after super.show, replacing the window's default dialog
        // dimensions with match-parent on both axes.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wlp);
    }

    @Override
    public void dismiss() {
        // Every dismissal, from the close button or from the ad's own close callback, destroys the
        // ad and unregisters the listener.
        ad.destroy();
        AdSdk.getInstance().removeAdListener(slotId, adListener);
        super.dismiss();
    }
}
