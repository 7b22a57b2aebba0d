package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity (a host, not rebuilt here): a plain Activity that the
 * game's own activity and the audio players build on.
 */
public class Cocos2dxActivity extends Activity {
}
