package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the cocos2d-x engine's activity (a host, not rebuilt here): it lays out a plain view
 * where the engine's GL surface would be, in the frame layout that the game adds its views to.
 * There is no GL thread: runOnGLThread runs the runnable on the main looper.
 */
public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout = null;
    private final Handler mGLHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(new View(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        // cocos2d-x queues this on its GL surface's render thread instead.
        mGLHandler.post(runnable);
    }
}
