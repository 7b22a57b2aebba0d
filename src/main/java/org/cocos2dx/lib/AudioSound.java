/*
 * Loads short sound effects from the Sounds asset folder into one SoundPool and plays them by
 * asset name. Each name maps to a SoundInfo that is reachable both by name and by the pool's sound
 * ID. Its soundId stays -1 until onLoadComplete fills it in. play loads a name on demand and, if
 * that load has not completed, waits up to 200 ms for the callback to notify it. release frees the
 * pool and both maps.
 */
package org.cocos2dx.lib;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class AudioSound implements SoundPool.OnLoadCompleteListener {
	
	/**
	 * Per-asset state: soundId is -1 until the pool reports the load complete, and loading marks
	 * that play is waiting, which tells the callback to notify.
	 */
	class SoundInfo {
		public int soundId;
		public int priority;
		public boolean loading;
		
		public SoundInfo(int soundId_, int priority_) {
			soundId = soundId_;
			priority = priority_;
			loading = false;
		}
	}

	private SoundPool m_soundPool = null;
	private Cocos2dxActivity m_activity = null;
	/**
	 * Keyed by asset name, so a repeated load returns the existing entry instead of loading again.
	 */
	private HashMap<String, SoundInfo> m_soundInfos = new HashMap<String, SoundInfo>();
	/**
	 * Keyed by the ID that SoundPool.load returned, which is how onLoadComplete finds the entry.
	 */
	private SparseArray<SoundInfo> m_soundIdList = new SparseArray<SoundInfo>();
	/**
	 * True while loadListStr runs, so isLoadFinish reports unfinished even before every entry is
	 * registered.
	 */
	private boolean m_isThreadLoading = false;
	
	public AudioSound(Cocos2dxActivity activity) {
		try {
			m_activity = activity;
			
			// fewer simultaneous streams on GT-I9100 devices
			int numberOfSimultaneous2DSounds;
			if (Build.MODEL.contains("GT-I9100"))
				numberOfSimultaneous2DSounds = 5;
			else
				numberOfSimultaneous2DSounds = 30;
			
			// The last argument is the sample-rate converter quality, for which 0 is the default.
			m_soundPool = new SoundPool(numberOfSimultaneous2DSounds, AudioManager.STREAM_MUSIC, 0);
			m_soundPool.setOnLoadCompleteListener(this);
		}
		catch (Exception e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
	
			logDebug( sw.toString() );
		}
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
		try {
			SoundInfo soundInfo = m_soundIdList.get(soundId);
			if(soundInfo != null){
				soundInfo.soundId = soundId;
				if (soundInfo.loading) {
					soundInfo.loading = false;
					synchronized(soundInfo) {
						soundInfo.notify();
					}
				}
			}
		} catch (Exception e) {
			logDebug("error: " + e.getMessage());
		}
	}

	public static void logDebug(String msg) {
		Log.d("Cocos2dx", msg);
	}
	
	/**
	 * The entry is registered with ID -1 before the pool load starts, so play and isLoadFinish see
	 * it as pending until the callback runs.
	 */
	public SoundInfo load(String name, int priority) {
		if (m_soundPool == null) {
			return null;
		}
		SoundInfo soundInfo = m_soundInfos.get(name);
		if (soundInfo != null)
			return soundInfo;
		
		try {
			AssetFileDescriptor fd = m_activity.getAssets().openFd("Sounds/" + name);
			if (fd != null) {
				soundInfo = new SoundInfo(-1, priority);
				m_soundInfos.put(name, soundInfo);
				
				int soundId = m_soundPool.load(fd, priority);
				m_soundIdList.put(soundId, soundInfo);
				// The pool keeps its own copy of the descriptor, so this one is closed here.
				fd.close();
				return soundInfo;
			}
			else {
				logDebug("sound not found: " + name );
			}
		} catch (Exception ex) {
			logDebug("error: " + ex.getMessage());
		}
		return null;
	}
	
	/**
	 * Splits on commas without trimming and loads each name at priority 0; for example
	 * "a.ogg,b.ogg" loads two assets, while "a.ogg, b.ogg" looks for " b.ogg" with a leading
	 * space.
	 */
	public void loadListStr(String nameList) {
		m_isThreadLoading = true;
		String[] names = nameList.split(",");
		for (int i=0; i<names.length; i++)
			load(names[i], 0);
		m_isThreadLoading = false;
	}
	
	/**
	 * Any registered entry still at -1 means its load has not completed.
	 */
	public boolean isLoadFinish() {
		if (m_isThreadLoading)
			return false;
		for (int i=0; i<m_soundIdList.size(); i++) {
			SoundInfo soundInfo = m_soundIdList.valueAt(i);
			if (soundInfo.soundId == -1)
				return false;
		}
		return true;
	}
	
	public int play(String name, int priority, int loop, int volume) {
		SoundInfo soundInfo;
		if (m_soundPool == null)
			return 0;

		try {

			soundInfo = m_soundInfos.get(name);
			if (soundInfo == null)
				soundInfo = load(name, priority);
			if (soundInfo == null)
				return 0;
			
			// wait briefly for an asynchronous load to complete
			if (soundInfo.soundId == -1) {
				// The wait ends on the callback's notify or after 200 ms, whichever comes first.
				soundInfo.loading = true;
				synchronized(soundInfo) {
					soundInfo.wait(200);
				}
			}
			// If the ID is still -1 after the wait, no stream is started and 0 is returned.
			if (soundInfo.soundId == -1)
				return 0;
			
			// A caller priority of 0 falls back to the priority given at load time.
			if (priority == 0) {
				priority = soundInfo.priority;
			}
			
			// volume is a percentage; 50 gives 0.5 on both channels. loop is SoundPool's loop
			// count (0 once, -1 forever).
			return m_soundPool.play(soundInfo.soundId,
					volume / 100.0f, volume / 100.0f, priority, loop, 1.0f);
		} catch (Exception ex) {
			logDebug("error: " + ex.getMessage());
		}
		return 0;
	}
	
	public void stop(int streamId) {
		if (m_soundPool != null)
			m_soundPool.stop(streamId);
	}
	public void pause(int streamId) {
		if (m_soundPool != null)
			m_soundPool.pause(streamId);
	}
	public void resume(int streamId) {
		if (m_soundPool != null)
			m_soundPool.resume(streamId);
	}
	
	public void autoPause() {
		if (m_soundPool != null)
			m_soundPool.autoPause();
	}
	public void autoResume() {
		if (m_soundPool != null)
			m_soundPool.autoResume();
	}
	
	/**
	 * Afterwards the pool is null, so load returns null and play returns 0 through their pool
	 * checks.
	 */
	public void release() {
		if (m_soundPool != null) {
			m_soundPool.release();
			m_soundPool = null;
		}
		if (m_soundInfos != null) {
			m_soundInfos.clear();
			m_soundInfos = null;
		}
		if (m_soundIdList != null) {
			m_soundIdList.clear();
			m_soundIdList = null;
		}
	}
	
	public void onDestroy() {
		release();
		m_activity = null;
	}
}
