package com.applovin.impl.adview;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.sdk.bz;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinLogger;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin's controller behind an ad view, with the SDK's hidden field and method names
 * (AppLovin's SDK is not served; the ad's content is not drawn): it loads ads of the size set in the
 * view's XML, attaches the ad's view sized to the ad, expands it into a dialog on a secondary click
 * (fullscreen for an interstitial-size ad) and closes it, opens a click's destination, and tells the
 * app's listeners. The ad's view takes the ad's clicks; an "Expand" button in the ad view and a
 * "Close" button in the dialog stand for the ad's expand and close controls.
 */
public class AdViewControllerImpl implements AdViewController, AppLovinAdLoadListener {
    AdDialog t;          // the expanded ad
    AdDialog s;          // the fullscreen ad
    ViewGroup b;         // the ad view
    AppLovinSdk c;
    AppLovinAdViewEventListener B;
    AppLovinAdLoadListener z;
    AppLovinLogger e;
    View l;              // the ad's own view
    AppLovinAd p;        // the ad shown
    AppLovinAdSize size;
    AppLovinAdClickListener clickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void initializeAdView(AppLovinAdView adView, AttributeSet attrs, AppLovinSdk sdk) {
        b = adView;
        c = sdk;
        e = sdk.getLogger();
        l = new View(adView.getContext());
        l.setOnClickListener(new AdClickListener(this));
        adView.addView(control("Expand", new AdSecondaryClickListener(this)));
        size = AdViewAttributes.getAdSize(attrs);
        if (AdViewAttributes.shouldLoadAdOnCreate(attrs)) {
            loadNextAd();
        }
    }

    public void loadNextAd() {
        c.getAdService().loadNextMediatedAd(size, this);
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        p = ad;
        handler.post(new AttachAdViewRunnable(this));
        handler.post(new AdReceivedRunnable(this, ad));
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        handler.post(new DismissAdViewRunnable(this));
        handler.post(new AdLoadFailedRunnable(this, errorCode));
    }

    /**
     * Shows the ad's view again, after a failed load hid it.
     */
    void d() {
        if (l != null) {
            l.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes the view to the ad, in dp; -1 fills the parent.
     */
    static void b(View view, AppLovinAdSize size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = pixels(view, size.getWidth());
        params.height = pixels(view, size.getHeight());
        view.setLayoutParams(params);
    }

    private static int pixels(View view, int dp) {
        return dp < 0 ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }

    @Override
    public void handleAdClick() {
        bz.notifyAdClicked(clickListener, p, c);
    }

    @Override
    public void handleCloseClick() {
        new AdCloseRunnable(this).run();
    }

    @Override
    public void handleSecondaryClick() {
        if (p == null || t != null || s != null) {
            return;
        }
        b.removeView(l);
        AdDialog dialog = new AdDialog(this, new com.applovin.impl.sdk.l(p));
        if (p.getSize().equals(AppLovinAdSize.INTERSTITIAL)) {
            s = dialog;
        } else {
            t = dialog;
        }
        dialog.setContentView(l);
        dialog.addContentView(control("Close", new AdCloseClickListener(this)),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        bz.notifyFullscreenOpened(B, p, (AppLovinAdView) b, c);
    }

    private Button control(String text, View.OnClickListener listener) {
        Button button = new Button(b.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Puts the ad's view back into the ad view once its dialog is gone.
     */
    void contractAd() {
        if (l.getParent() != b && l.getParent() != null) {
            ((ViewGroup) l.getParent()).removeView(l);
        }
        new AttachAdViewRunnable(this).run();
    }

    public void openClickDestination(Uri uri) {
        b.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        bz.notifyLeftApplication(B, p, (AppLovinAdView) b, c);
    }
}
