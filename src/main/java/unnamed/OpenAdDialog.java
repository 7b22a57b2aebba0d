/*
 * Shows one ad full-screen in a dialog and tears it down on close. initAd stores the ad and slot,
 * registers a listener so an SDK close event dismisses the dialog, reads two choice values from
 * config and renders the ad into ad_parent_layout. dismiss can be reached from the close button,
 * that listener or the framework. It clears DialogAdController.showing, destroys the ad and
 * removes the listener. initAd has to run before dismiss, which otherwise meets a null ad.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pribenia.mergeall.MainApp;
import com.pribenia.mergeall.R;
import com.snail.utilsdk.LogUtil;
import com.snail.utilsdk.ScreenUtils;
import com.st.ad.adSdk.AdSdk;
import com.st.ad.adSdk.view.CombinationAdLayout;

import org.cocos2dx.cpp.LuaABBean;
import org.json.JSONObject;

public class OpenAdDialog extends Dialog  {

    /**
     * Default slot, replaced by whatever initAd receives; dismiss uses it to remove the listener.
     */
    private int slotId=1006;
    private Ad ad = null;
    private NoOpAdEventListener closeListener;

    public OpenAdDialog(Context context) {
        super(context, R.style.Dialog_Anamorphism);
    }

    public void initAd(Ad ad,int slotId){
        this.slotId=slotId;
        this.ad=ad;

        closeListener = new NoOpAdEventListener() {
            @Override
            public void onAdClosed(AdContainer adContainer, Ad closedAd) {
                OpenAdDialog.this.dismiss();
            }
        };

        final Context context = getContext();
        // Lets the SDK close event dismiss the dialog. dismiss passes the same listener to
        // removeAdListener.
        AdSdk.getInstance().addAdListener(slotId, closeListener);

        ViewGroup content = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ad_parent_layout, null);
        setContentView(content);

        int serverId = MainApp.getInstance().getResources().getInteger(R.integer.offline_native_id);
        LuaABBean bean = ABConfigManager.getInstance().getConfig(serverId, LuaABBean.class);
        // Both choices stay 2 when the config bean or its JSON is missing, and optInt also falls
        // back to 2 when a key is absent or not a number.
        int admobChoice = 2;
        int facebookChoice = 2;
        if (bean != null && bean.toJSON() != null) {
            JSONObject json = bean.toJSON();
            admobChoice = json.optInt("admob_choice", 2);
            facebookChoice = json.optInt("result_choice", 2);
            if (LogUtil.isDebug()) {
                LogUtil.log("OpenAdDialog", "result_choice:" + facebookChoice + ",admob_choice:" + admobChoice);
            }
        }else {
            if (LogUtil.isDebug()) {
                LogUtil.log("OpenAdDialog", "serverId:" + serverId + ",abBean:" + bean);
            }
        }

        CombinationAdLayout adView = (CombinationAdLayout) LayoutInflater.from(getContext()).inflate(R.layout.open_ad_layout,content,false);
        // The ad is rendered into the ad_container view inside content, with the native banner
        // drawable and the two choices.
        adView.renderAd(ad,R.drawable.img_native_banner_bg,content.findViewById(com.facebook.ads.R.id.ad_container),facebookChoice,admobChoice);

        findViewById(R.id.ad_open_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAdDialog.this.dismiss();
            }
        });
        content.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Hides the system bars again each time their visibility changes, which keeps the
                // dialog full-screen.
                ScreenUtils.hideSystemUi(OpenAdDialog.this.getWindow());
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show; MATCH_PARENT on both axes plus zero decor padding make the
        // window fill the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        params.height = WindowManager.LayoutParams.MATCH_PARENT; //设置高度
        getWindow().getDecorView().setPadding(0, 0, 0, 0); //设置填充
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // The flag is cleared first, and the ad is destroyed before its listener is removed.
        DialogAdController.showing=false;
        ad.destroy();
        AdSdk.getInstance().removeAdListener(slotId,closeListener);
        super.dismiss();
    }
}
