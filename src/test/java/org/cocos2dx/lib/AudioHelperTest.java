/*
 * Tests AudioHelper's music and sound paths against Robolectric's media shadows. setUp makes every
 * asset a one-second track and collects each MediaPlayer in creation order, so tests pick players
 * out by index; the singleton is bound to a fresh activity before each test and torn down by
 * onDestroy after it.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioHelperTest {
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Every asset is a one-second track to the device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        // Index in players is creation order: loadMusic makes player 0, and the first playMusic
        // makes player 1 even though that file was already loaded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AudioHelper.getInstance().init(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        AudioHelper.onDestroy();
    }

    @Test
    public void musicLoopsReplacesAndFollowsBackground() {
        AudioHelper.loadMusic("bgm.wav");
        assertEquals("a track that exists loads prepared", State.PREPARED, shadowOf(players.get(0)).getState());
        AudioHelper.playMusic("bgm.wav");
        // new String gives a different object with equal text, so the playing-track check compares
        // names by content.
        AudioHelper.playMusic(new String("bgm.wav"));
        assertEquals("the playing track does not restart", 2, players.size());
        MediaPlayer first = players.get(1);
        assertTrue(first.isPlaying());
        assertTrue(first.isLooping());

        AudioHelper.onEnterBackground();
        assertFalse(first.isPlaying());
        AudioHelper.onEnterForeground();
        assertTrue(first.isPlaying());

        // Switching tracks ends the old player and creates a new one.
        AudioHelper.playMusic("bgm2.wav");
        assertEquals(3, players.size());
        assertEquals(State.END, shadowOf(first).getState());
        MediaPlayer second = players.get(2);
        AudioHelper.pauseMusic();
        assertFalse(second.isPlaying());
        AudioHelper.resumeMusic();
        assertTrue(second.isPlaying());
        AudioHelper.stopMusic();
        assertEquals(State.STOPPED, shadowOf(second).getState());
        // After stopMusic, playing the same name makes a new player instead of restarting the
        // stopped one.
        AudioHelper.playMusic("bgm2.wav");
        MediaPlayer third = players.get(3);
        assertTrue(third.isPlaying());

        // A missing file ends the current player and creates none, so the count stays at 4.
        AudioHelper.playMusic("missing.wav");
        AudioHelper.loadMusic("missing.wav");
        assertEquals(State.END, shadowOf(third).getState());
        assertEquals(4, players.size());
    }

    @Test
    public void soundsLoadPlayAndRelease() throws Exception {
        // The second argument turns up below as the playback priority; the list string is split on
        // commas.
        AudioHelper.loadSound("click.wav", 3);
        AudioHelper.loadSoundListStr("bgm.wav,missing.wav");
        // Loads finish only when the main looper runs, and a missing file still counts as
        // finished.
        assertFalse(AudioHelper.isAllSoundLoadFinish());
        ShadowLooper.idleMainLooper();
        assertTrue(AudioHelper.isAllSoundLoadFinish());

        // Volume 50 plays at 0.5, so volume is a percentage; the loop value -1 is passed through
        // unchanged.
        int stream = AudioHelper.playSound("click.wav", 0, -1, 50);
        assertTrue(stream > 0);
        // The SoundPool is read by reflection through the m_sound field's m_soundPool.
        SoundPool pool = ReflectionHelpers.getField(
                ReflectionHelpers.getField(AudioHelper.getInstance(), "m_sound"), "m_soundPool");
        ShadowSoundPool.Playback playback = ((ShadowSoundPool) shadowOf(pool)).getPathPlaybacks(
                pathOf("click.wav")).get(0);
        assertEquals(0.5f, playback.leftVolume, 0f);
        assertEquals(3, playback.priority);
        assertEquals(-1, playback.loop);
        // A sound that never loaded gives stream 0.
        assertEquals(0, AudioHelper.playSound("missing.wav", 1, 0, 100));

        AudioHelper.pauseSound(stream);
        AudioHelper.resumeSound(stream);
        AudioHelper.stopSound(stream);
        AudioHelper.pauseAllSound();
        AudioHelper.resumeAllSound();
        AudioHelper.release();
        // After release, play returns 0 for a sound that had loaded.
        assertEquals(0, AudioHelper.playSound("click.wav", 0, 0, 100));
    }

    /**
     * Builds the key ShadowSoundPool uses for sounds loaded from an asset descriptor: "asset@",
     * the start offset, "+" and the length of the file under Sounds/.
     */
    private static String pathOf(String name) throws java.io.IOException {
        android.content.res.AssetFileDescriptor fd = org.robolectric.RuntimeEnvironment.getApplication()
                .getAssets().openFd("Sounds/" + name);
        return "asset@" + fd.getStartOffset() + "+" + fd.getLength();
    }
}
