/*
 * Dialog-style activity that lists coin packs and buys them through PayManager. Each pack button
 * maps to a fixed product id, bought as type "inapp". An optional "product_id" extra in the
 * starting intent skips the choice: for a coin pack it hides the layout and clicks the matching
 * button, and for "vip" it buys directly as type "subs". Activity results go on to PayManager,
 * which reports back through the PayCallback methods; these only log in debug builds.
 */
package com.pribenia.mergeall.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenia.mergeall.R;
import com.snail.utilsdk.LogUtil;

public class PayActivity extends Activity implements View.OnClickListener, PayManager.PayCallback {

    /**
     * Made invisible when a coin product id arrives in the intent, so the purchase starts without
     * the pack list showing.
     */
    private LinearLayout rootView;
    private PayManager payManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_dialog_layout);
        rootView = findViewById(R.id.root_view);

        findViewById(R.id.pay_close).setOnClickListener(this);
        findViewById(R.id.pay_1).setOnClickListener(this);
        findViewById(R.id.pay_2).setOnClickListener(this);
        findViewById(R.id.pay_3).setOnClickListener(this);
        findViewById(R.id.pay_5).setOnClickListener(this);
        findViewById(R.id.pay_10).setOnClickListener(this);

        TextView price4 = findViewById(R.id.tv_price_4);
        // Strikes through the fourth price label, which gets no click handler here.
        price4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Created after the listeners are set and before handleProductIntent, which needs it both
        // for the vip path and, through performClick, in onClick.
        payManager = new PayManager(this, this);

        handleProductIntent();
    }

    /**
     * TextUtils.equals accepts a null extra, so with no product id or an unknown one nothing
     * happens and the full dialog stays. For example, "coin199" hides the root and clicks pay_2,
     * which onClick turns into purchase("coin199", "inapp", false).
     */
    private void handleProductIntent() {
        String productId = getIntent().getStringExtra("product_id");
        if (TextUtils.equals(productId, "coin099")) {
            rootView.setVisibility(View.INVISIBLE);
            findViewById(R.id.pay_1).performClick();

        } else if (TextUtils.equals(productId, "coin199")) {
            rootView.setVisibility(View.INVISIBLE);
            findViewById(R.id.pay_2).performClick();

        } else if (TextUtils.equals(productId, "coin299")) {
            rootView.setVisibility(View.INVISIBLE);
            findViewById(R.id.pay_3).performClick();

        } else if (TextUtils.equals(productId, "coin499")) {
            rootView.setVisibility(View.INVISIBLE);
            findViewById(R.id.pay_5).performClick();

        } else if (TextUtils.equals(productId, "coin999")) {
            rootView.setVisibility(View.INVISIBLE);
            findViewById(R.id.pay_10).performClick();

        } else if (TextUtils.equals(productId, "vip")) {
            // There is no button for vip, so it is bought directly and the layout stays visible.
            payManager.purchase(productId, "subs", false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_1:
                payManager.purchase("coin099", "inapp", false);
                break;
            case R.id.pay_2:
                payManager.purchase("coin199", "inapp", false);
                break;
            case R.id.pay_3:
                payManager.purchase("coin299", "inapp", false);
                break;
            case R.id.pay_5:
                payManager.purchase("coin499", "inapp", false);
                break;
            case R.id.pay_10:
                payManager.purchase("coin999", "inapp", false);
                break;
            case R.id.pay_close:
                finish();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        payManager.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // PayManager was given this activity as both context and callback, so it is released here
        // before the activity is torn down.
        payManager.release();
        super.onDestroy();
    }

    @Override
    public void onPaySuccess(int resultCode, String skuId, String signData, String token) {
        if (LogUtil.isDebug()) {
            LogUtil.print("onPaySuccess" + skuId);
        }
    }

    @Override
    public void onPayFail(int resultCode, String msg) {
        if (LogUtil.isDebug()) {
            LogUtil.print("onPayFail" + msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
