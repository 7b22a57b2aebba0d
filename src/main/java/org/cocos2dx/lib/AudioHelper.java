/*
 * Keeps one lazily created instance that owns a sound-effect player and a music player, and
 * forwards static audio calls to them. init must run before those calls, because until then the
 * players are null. When a player is null, its calls do nothing and its queries return fixed
 * defaults. The background and foreground hooks pause and resume both players together and swallow
 * any exception.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class AudioHelper {

	private static final String LOG_TAG = "Cocos2dx";
	/**
	 * The single instance, created on the first getInstance call; every static method reaches the
	 * players through it.
	 */
	private static AudioHelper s_instance;
	private AudioSound m_sound = null;
	private AudioMusic m_music = null;

	private AudioHelper() {
	}

	public static AudioHelper getInstance() {
		if (s_instance == null) {
			s_instance = new AudioHelper();
		}
		return s_instance;
	}

	static void logDebug(String msg) {
		Log.d(LOG_TAG, msg);
	}
	
	/**
	 * Sound is set up before music, and each is created only if absent, so calling init again
	 * keeps the players that already exist.
	 */
	public void init(Cocos2dxActivity activity) {
		initSound(activity);
		initMusic(activity);
	}
	
	private void initSound(Cocos2dxActivity activity) {
		if (m_sound == null) {
			m_sound = new AudioSound(activity);
		}
	}
	
	private void initMusic(Cocos2dxActivity activity) {
		if (m_music == null) {
			m_music = new AudioMusic(activity);
		}
	}

	/**
	 * Auto-pauses every active sound stream and pauses the music; exceptions are swallowed so this
	 * lifecycle hook never throws.
	 */
	public static void onEnterBackground() {
		try
		{
			if (s_instance != null) {
				if (s_instance.m_sound != null) {
					s_instance.m_sound.autoPause();
				}
				if (s_instance.m_music != null) {
					s_instance.m_music.pause();
				}
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Mirrors onEnterBackground: auto-resumes the paused sound streams and restarts the music from
	 * where it was paused.
	 */
	public static void onEnterForeground() {
		try
		{
			if (s_instance != null) {
				if (s_instance.m_sound != null) {
					s_instance.m_sound.autoResume();
				}
				if (s_instance.m_music != null) {
					s_instance.m_music.resume();
				}
			}
		}
		catch (Exception e) {
		}
	}
	
	//------------------------music-------------------------
	
	public static void loadMusic(String name) {
		if (s_instance.m_music != null) {
			s_instance.m_music.load(name);
		}
	}
	public static void playMusic(String name) {
		if (s_instance.m_music != null) {
			s_instance.m_music.play(name);
		}
	}
	public static void stopMusic() {
		if (s_instance.m_music != null) {
			s_instance.m_music.stop();
		}
	}
	public static void pauseMusic() {
		if (s_instance.m_music != null) {
			s_instance.m_music.pause();
		}
	}
	public static void resumeMusic() {
		if (s_instance.m_music != null) {
			s_instance.m_music.resume();
		}
	}
	
	
	//------------------------sound-------------------------
	
	public static void loadSound(String name, int priority) {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.load(name, priority);
		}
	}
	public static void loadSoundListStr(String nameList) {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.loadListStr(nameList);
		}
	}
	/**
	 * With no sound player nothing is pending, so this reports loading as finished.
	 */
	public static boolean isAllSoundLoadFinish() {
		if (s_instance.m_sound != null) {
			return s_instance.m_sound.isLoadFinish();
		}
		return true;
	}
	/**
	 * Returns the stream ID from the sound player, or 0 when there is none; the sound player also
	 * returns 0 when it cannot play, so callers treat 0 as no stream.
	 */
	public static int playSound(String name, int priority, int loop, int volume) {
		if (s_instance.m_sound != null) {
			return s_instance.m_sound.play(name, priority, loop, volume);
		}
		return 0;
	}
	
	public static void stopSound(int streamId) {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.stop(streamId);
		}
	}
	public static void pauseSound(int streamId) {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.pause(streamId);
		}
	}
	public static void resumeSound(int streamId) {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.resume(streamId);
		}
	}
	
	/**
	 * Uses the pool's autoPause, which acts on every active stream rather than on one stream ID.
	 */
	public static void pauseAllSound() {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.autoPause();
		}
	}
	public static void resumeAllSound() {
		if (s_instance.m_sound != null) {
			s_instance.m_sound.autoResume();
		}
	}
	
	/**
	 * Frees both players and nulls them, so later calls do nothing until init creates new ones.
	 */
	public static void release()
	{
		if (s_instance.m_sound != null) {
			s_instance.m_sound.release();
			s_instance.m_sound = null;
		}
		if (s_instance.m_music != null) {
			s_instance.m_music.release();
			s_instance.m_music = null;
		}
	}
	
	/**
	 * Like release, but goes through each player's onDestroy, which also drops its activity
	 * reference.
	 */
	public static void onDestroy()
	{
		if (s_instance.m_sound != null) {
			s_instance.m_sound.onDestroy();
			s_instance.m_sound = null;
		}
		if (s_instance.m_music != null) {
			s_instance.m_music.onDestroy();
			s_instance.m_music = null;
		}
	}
	
	
}
