/*
 * Extends the engine activity by adding two views to its frame: an ad area docked at the bottom
 * and a hidden close image at the bottom end. onCreate then requests each A/B config id listed in
 * resources, starts the bridges and audio, and registers three SDKs in a LinkedHashMap. Every
 * lifecycle and result event reaches those SDKs in insertion order. A back press asks each SDK in
 * turn to take the exit, and the activity finishes only if none does. The dialog helpers post to
 * the UI thread, and getClipboardText reads the first clip item as text.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pribenia.mergeall.R;

import org.cocos2dx.lib.AudioHelper;
import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ABConfigManager;

/**
 * The game's activity: the engine's view with the bottom ad area and its close button over it,
 * and the SDKs that answer the Lua calls.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    /**
     * Static and recomputed from the app's debuggable flag in each onCreate, so it stays false
     * until the first activity is created.
     */
    public static boolean IsDebug = false;

    /**
     * The SDKs, in the order they are told of each call and event.
     */
    Map<String, SdkInterface> m_sdks = new LinkedHashMap<String, SdkInterface>();
    ViewGroup mBottomAdLayout = null;
    ImageView mAdCloseView = null;

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IsDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        mBottomAdLayout = new FrameLayout(this);
        // Added after super.onCreate, so these views come later among mFrameLayout's children and
        // draw above views already in it. Full width with wrapped height docks the ad area along
        // the bottom edge.
        mFrameLayout.addView(mBottomAdLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mAdCloseView = new ImageView(this);
        // Starts hidden, and callers reach it through getAdCloseView.
        mAdCloseView.setVisibility(View.GONE);
        mFrameLayout.addView(mAdCloseView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        // These fetches are queued on ABConfigManager's single background thread, so their results
        // may arrive after onCreate has returned.
        for (int id : getResources().getIntArray(R.array.ab_config_ids)) {
            ABConfigManager.getInstance().requestConfig(id);
        }
        LuaBridge.init(this);
        NativeCall.init(this);
        AudioHelper.getInstance().init(this);

        m_sdks.put("GameAnalyticsSdk", new GameAnalyticsSdk());
        m_sdks.put("KingdomSdk", new KingdomSdk());
        m_sdks.put("SnailGameSdk", new SnailGameSdk());
        // Every SDK gets init and initLuaCallCenter before any SDK gets initAfterCocos, so the
        // second phase can rely on all SDKs having finished the first.
        for (SdkInterface sdk : m_sdks.values()) {
            sdk.init(this);
            sdk.initLuaCallCenter();
        }
        for (SdkInterface sdk : m_sdks.values()) {
            sdk.initAfterCocos(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (SdkInterface sdk : m_sdks.values()) {
            sdk.onResume(this);
        }
        AudioHelper.onEnterForeground();
    }

    @Override
    protected void onPause() {
        // SDKs are paused before super.onPause and destroyed before super.onDestroy. This is the
        // reverse of onResume, where super runs first.
        for (SdkInterface sdk : m_sdks.values()) {
            sdk.onPause(this);
        }
        AudioHelper.onEnterBackground();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        for (SdkInterface sdk : m_sdks.values()) {
            sdk.onDestroy(this);
        }
        LuaBridge.onDestroy(this);
        NativeCall.onDestroy(this);
        AudioHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (SdkInterface sdk : m_sdks.values()) {
            sdk.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (SdkInterface sdk : m_sdks.values()) {
            // Only the request code reaches the SDKs; the permissions and grant results are not
            // passed on.
            sdk.onRequestPermissionsResult(this, requestCode);
        }
    }

    /**
     * The first SDK that takes the exit handles it; without one the game closes.
     */
    @Override
    public void onBackPressed() {
        // Insertion order decides who is asked: GameAnalyticsSdk first, then KingdomSdk, then
        // SnailGameSdk. The first SDK that returns true stops the loop.
        for (SdkInterface sdk : m_sdks.values()) {
            if (sdk.exitGame(this)) {
                return;
            }
        }
        finish();
    }

    public ViewGroup getBottomLayout() {
        return mBottomAdLayout;
    }

    public ImageView getAdCloseView() {
        return mAdCloseView;
    }

    public void sendErrorMsg(String msg) {
        showDialog("Error", msg);
    }

    public void sendShowMsgBox(String msg, String title) {
        showDialog(title, msg);
    }

    private void showDialog(final String title, final String msg) {
        // runOnUiThread lets both message methods be called from any thread, because the dialog
        // has to be built and shown on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(AppActivity.this)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    public String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // An empty clipboard or an empty clip gives "" rather than null. For a non-text item such
        // as a URI, coerceToText turns it into text.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(this);
        return text == null ? "" : text.toString();
    }
}
