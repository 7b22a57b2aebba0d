package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for Google Play's in-app billing service (billing is not rebuilt). It knows no way to
 * pay: every purchase is answered as canceled by the user and every query finds nothing owned,
 * until a test's own call to setPaid(true) makes it answer paid. A paid purchase is owned from
 * then on.
 */
public class InAppBillingService {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    private static boolean sPaid = false;
    private static final ArrayList<String> sOwned = new ArrayList<String>();

    private final String mPackageName;

    public InAppBillingService(Context context) {
        mPackageName = context.getPackageName();
    }

    /** For tests only: whether purchases go through. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
        sOwned.clear();
    }

    /**
     * What the purchase screen gives back for one item of the type ("inapp" or "subs").
     */
    public Intent buy(String sku, String type) {
        Intent result = new Intent();
        if (!sPaid) {
            result.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_USER_CANCELED);
            return result;
        }
        try {
            JSONObject purchase = new JSONObject();
            purchase.put("orderId", "GPA." + UUID.randomUUID());
            purchase.put("packageName", mPackageName);
            purchase.put("productId", sku);
            purchase.put("type", type);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseToken", UUID.randomUUID().toString());
            String data = purchase.toString();
            sOwned.add(data);
            result.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
            result.putExtra(INAPP_PURCHASE_DATA, data);
            result.putExtra(INAPP_DATA_SIGNATURE, sign(data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /**
     * The items of the type that this user owns, with their signatures.
     */
    public Bundle getPurchases(String type) {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String owned : sOwned) {
            if (owned.contains("\"type\":\"" + type + "\"")) {
                data.add(owned);
                signatures.add(sign(owned));
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, data);
        bundle.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
        return bundle;
    }

    /**
     * Signs with a Base64 SHA-256 digest of the data, unlike Google Play, which signs purchase
     * data with the app's RSA key, so checking it against that public key fails.
     */
    private static String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
