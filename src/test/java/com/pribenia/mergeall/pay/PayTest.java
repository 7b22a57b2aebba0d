/*
 * Drives the coin shop activity and PayManager against InAppBillingService, whose paid state the
 * tests switch with setPaid and reset after each test. The shop test reads the "utilsdk" debug
 * log, where each outcome is a callback name joined to a product id or message. The manager test
 * records each PayCallback answer as one string in call order.
 */
package com.pribenia.mergeall.pay;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.android.vending.billing.InAppBillingService;
import com.pribenia.mergeall.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final List<String> answers = new ArrayList<>();
    /**
     * Sign and token are only checked for being non-empty, e.g. "paid 0 vip true true".
     */
    private final PayManager.PayCallback callback = new PayManager.PayCallback() {
        @Override public void onPaySuccess(int code, String sku, String sign, String token) {
            answers.add("paid " + code + " " + sku + " " + !sign.isEmpty() + " " + !token.isEmpty());
        }
        @Override public void onPayFail(int code, String msg) {
            answers.add("failed " + code + " " + msg);
        }
    };

    @After
    public void unpaid() {
        // The paid state is static, so it is reset to keep it from carrying into the next test.
        InAppBillingService.setPaid(false);
    }

    private static List<String> payLog() {
        List<String> messages = new ArrayList<>();
        ShadowLog.getLogsForTag("utilsdk").forEach(l -> messages.add(l.msg));
        return messages;
    }

    @Test
    public void coinShopBuysTappedPackUnpaidUntilTestPays() {
        // Debug messages under this tag are captured only once it is loggable at DEBUG.
        ShadowLog.setLoggable("utilsdk", Log.DEBUG);
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class).setup();
        PayActivity activity = controller.get();
        for (int id : new int[] {R.id.pay_1, R.id.pay_2, R.id.pay_3, R.id.pay_5, R.id.pay_10}) {
            // Each pack button's text must show a price with "$".
            assertTrue(((TextView) activity.findViewById(id)).getText().toString().contains("$"));
        }
        TextView oldPrice = activity.findViewById(R.id.tv_price_4);
        // The old price is drawn with the strike-through paint flag.
        assertTrue((oldPrice.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // Unpaid, the first pack fails with "purchase failed: 1"; after setPaid(true) the last
        // pack succeeds as coin999.
        activity.findViewById(R.id.pay_1).performClick();
        InAppBillingService.setPaid(true);
        activity.findViewById(R.id.pay_10).performClick();
        assertEquals(List.of("onPayFailpurchase failed: 1", "onPaySuccesscoin999"), payLog());
        activity.findViewById(R.id.pay_close).performClick();
        assertTrue(activity.isFinishing());
        // Full teardown before building the next activities.
        controller.pause().stop().destroy();

        PayActivity direct = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("product_id", "coin199")).setup().get();
        assertEquals(View.INVISIBLE, direct.findViewById(R.id.root_view).getVisibility());
        Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("product_id", "vip")).setup();
        // The direct purchases are log entries 2 and 3, after the two shop purchases.
        assertEquals(List.of("onPaySuccesscoin199", "onPaySuccessvip"), payLog().subList(2, 4));
    }

    @Test
    public void managerQueriesOwnedSubscriptionsAndReadsResults() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayManager manager = new PayManager(activity, callback);
        // With true as the third argument the answer reflects ownership: both calls before any
        // purchase give "not owned", the false-flag call at 504 pays, after which the subs call
        // pays while the inapp call still gives "not owned".
        manager.purchase("vip", "subs", true);
        InAppBillingService.setPaid(true);
        manager.purchase("vip", "subs", true);
        manager.purchase("vip", "subs", false);
        manager.purchase("vip", "inapp", true);
        manager.purchase("vip", "subs", true);
        // Another request code returns false and adds no answer; the purchase code returns true
        // even when canceled and adds "failed -1 purchase failed: -1".
        assertFalse(manager.handleActivityResult(1, Activity.RESULT_OK, null));
        assertTrue(manager.handleActivityResult(PayManager.REQUEST_CODE_PURCHASE, Activity.RESULT_CANCELED, null));
        manager.release();
        // After release, a purchase fails at once with "billing released".
        manager.purchase("vip", "subs", true);
        assertEquals(List.of("failed 0 not owned: vip", "failed 0 not owned: vip", "paid 0 vip true true",
                "failed 0 not owned: vip", "paid 0 vip true true", "failed -1 purchase failed: -1",
                "failed -1 billing released"), answers);
    }
}
