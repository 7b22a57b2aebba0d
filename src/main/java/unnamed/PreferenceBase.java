package unnamed;

import com.pribenia.mergeall.MainApp;
import com.snail.utilsdk.SpUtils;

/**
 * Base of the states kept in the app's preferences.
 */
public class PreferenceBase {

    /**
     * Taken when a subclass is constructed, so MainApp's context must be set by then.
     */
    protected final SpUtils preferences = SpUtils.get(MainApp.getContext());
}
