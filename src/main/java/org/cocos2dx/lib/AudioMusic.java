/*
 * Plays one looping music track at a time from the app's Sounds asset folder, using a single
 * MediaPlayer. load builds a player for the named asset, prepares it synchronously and records its
 * name. play reuses load, first releasing any current player unless the same track is already
 * playing. stop, pause and resume act on the current player and do nothing when there is none.
 */
package org.cocos2dx.lib;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioMusic {

	private MediaPlayer m_mediaPlayer = null;
	private String m_name = null;
	private Cocos2dxActivity m_activity = null;
	
	public AudioMusic(Cocos2dxActivity activity) {
		m_activity = activity;
	}
	
	/**
	 * Hands the asset's descriptor, offset and length to a new player, closes the descriptor, then
	 * prepares synchronously, so this call blocks until the player is ready.
	 */
	public void load(String name)
	{
		try
		{
			AssetFileDescriptor fd = m_activity.getAssets().openFd("Sounds/" + name);
			if (fd != null)
			{
				m_name = name;
				m_mediaPlayer = new MediaPlayer();
				m_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				m_mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
				m_mediaPlayer.prepare();
			}
			else
			{
				AudioHelper.logDebug("music not found: " + name );
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			AudioHelper.logDebug("music not found: " + name );
			// A player that this track failed to load into is let go with its name, so none is kept
			// half-built.
			if (m_mediaPlayer != null && name.equals(m_name)) {
				m_mediaPlayer.release();
				m_mediaPlayer = null;
				m_name = null;
			}
		}
	}
	public void play(String name)
	{
		try
		{
			// A request for the track that is playing returns without restarting it.
			if (name.equals(m_name) && m_mediaPlayer != null && m_mediaPlayer.isPlaying()) {
				return;
			}
			// Any other current player is released before loading, so at most one player exists at
			// a time.
			if (m_mediaPlayer != null)
			{
				m_mediaPlayer.release();
				m_mediaPlayer = null;
				m_name = null;
			}
			
			load(name);
			
			if(m_mediaPlayer != null)
			{
				m_mediaPlayer.start();
				// Looping is turned on once playback starts, so the track repeats until it is
				// stopped or replaced.
				m_mediaPlayer.setLooping(true);
			}

		}
		catch(Exception e) {
			e.printStackTrace();
			AudioHelper.logDebug("play fail: " + name );
		}
	}
	public void stop()
	{
		if (m_mediaPlayer != null)
		{
			m_mediaPlayer.stop();
		}
	}
	public void pause()
	{
		if (m_mediaPlayer != null)
		{
			m_mediaPlayer.pause();
		}
	}
	public void resume()
	{
		if (m_mediaPlayer != null)
		{
			// MediaPlayer.start continues from the paused position.
			m_mediaPlayer.start();
		}
	}
	
	public void release() {
		if (m_mediaPlayer != null)
		{
			m_mediaPlayer.release();
		}
	}
	
	public void onDestroy()
	{
		if (m_mediaPlayer != null) {
			m_mediaPlayer.release();
			m_mediaPlayer = null;
		}
		m_activity = null;
	}
}
