/*
 * Shows a screen that only displays privacy_layout. start opens it from any activity with an
 * explicit Intent.
 */
package com.pribenia.mergeall.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pribenia.mergeall.R;

/**
 * Shows the privacy policy.
 */
public class PrivacyActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_layout);
    }
}
