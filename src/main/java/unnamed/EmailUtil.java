/*
 * Opens a mail app's compose screen addressed to the given address, with the app name as subject;
 * when no app handles the intent, a warning is logged instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pribenia.mergeall.R;

public class EmailUtil {
    /**
     * Opens the user's mail app with a message to the address.
     */
    public static void sendEmail(Activity activity, String address) {
        // ACTION_SENDTO with a mailto URI lets only mail apps answer.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("EmailUtil", "no mail app", e);
        }
    }
}
