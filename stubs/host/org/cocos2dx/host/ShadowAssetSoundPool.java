package org.cocos2dx.host;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Host stand-in for the device's sound pool: Robolectric's SoundPool loads nothing from an asset
 * descriptor, so this one registers the asset under its place in the apk and reports the load
 * finished on the main looper, as the device reports it from its own thread.
 */
@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {

    @Implementation
    protected int load(AssetFileDescriptor afd, int priority) {
        final String path = "asset@" + afd.getStartOffset() + "+" + afd.getLength();
        int soundId = load(path, priority);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyPathLoaded(path, true);
            }
        });
        return soundId;
    }
}
