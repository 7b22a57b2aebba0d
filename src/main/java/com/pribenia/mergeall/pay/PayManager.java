/*
 * Runs purchases and ownership checks for one activity, and each purchase call reports through
 * PayCallback once. When buying, purchase feeds the billing service's result straight into
 * handleActivityResult as if it had come back from the purchase screen. When querying, it matches
 * the owned items by productId. After release drops the service, every purchase reports failure
 * with code -1.
 */
package com.pribenia.mergeall.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Buys in-app items ("inapp") and subscriptions ("subs") through Google Play's billing service and
 * answers through the PayCallback.
 */
public class PayManager {
    /**
     * handleActivityResult accepts only this request code and returns false for any other, leaving
     * that result for other handlers.
     */
    public static final int REQUEST_CODE_PURCHASE = 10001;

    public interface PayCallback {
        void onPaySuccess(int resultCode, String skuId, String signData, String token);

        void onPayFail(int resultCode, String msg);
    }

    private final PayCallback callback;
    private InAppBillingService billing;

    public PayManager(Activity activity, PayCallback callback) {
        this.callback = callback;
        this.billing = new InAppBillingService(activity);
    }

    /**
     * With query false this buys the item; with query true it only asks whether the user owns it.
     */
    public void purchase(String id, String type, boolean query) {
        if (billing == null) {
            callback.onPayFail(-1, "billing released");
            return;
        }
        if (!query) {
            // The result of buy is passed in as the answer Intent with resultCode fixed at
            // RESULT_OK. Success then depends only on its response code and its purchase data.
            handleActivityResult(REQUEST_CODE_PURCHASE, Activity.RESULT_OK, billing.buy(id, type));
            return;
        }
        Bundle owned = billing.getPurchases(type);
        int code = owned.getInt(InAppBillingService.RESPONSE_CODE);
        ArrayList<String> data = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
        ArrayList<String> signatures = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
        // The null check makes a missing data list count as owning nothing, which ends in
        // onPayFail with the bundle's response code. The signature at the same index i belongs to
        // the matched purchase.
        for (int i = 0; data != null && i < data.size(); i++) {
            JSONObject purchase = parse(data.get(i));
            if (purchase != null && id.equals(purchase.optString("productId"))) {
                callback.onPaySuccess(code, id, signatures.get(i), purchase.optString("purchaseToken"));
                return;
            }
        }
        callback.onPayFail(code, "not owned: " + id);
    }

    /**
     * Takes the purchase screen's answer; other request codes are not this manager's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PURCHASE) {
            return false;
        }
        // A null Intent gives code -1 and no purchase, so it ends in onPayFail(-1, "purchase
        // failed: -1").
        int code = data == null ? -1 : data.getIntExtra(InAppBillingService.RESPONSE_CODE, -1);
        JSONObject purchase = data == null ? null : parse(data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA));
        // Success needs all three conditions: RESULT_OK, the billing OK code, and purchase data
        // that parses as JSON. An OK code with unreadable data still fails.
        if (resultCode == Activity.RESULT_OK && code == InAppBillingService.BILLING_RESPONSE_RESULT_OK && purchase != null) {
            callback.onPaySuccess(code, purchase.optString("productId"),
                    data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE), purchase.optString("purchaseToken"));
        } else {
            callback.onPayFail(code, "purchase failed: " + code);
        }
        return true;
    }

    public void release() {
        billing = null;
    }

    private static JSONObject parse(String json) {
        try {
            // Null input and malformed JSON both yield null, which the callers treat as no
            // purchase.
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
