/*
 * Every play goes through playSound, which opens the asset, prepares and starts a MediaPlayer,
 * then keeps it either as the single music player or in the effect list. All shared state is
 * static and guarded by the class monitor, which the synchronized methods and the completion
 * callback both take. releasePlayerList stops and releases everything, and updateVolume reapplies
 * the settings to live players.
 */
package com.bf.sgs.snd;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.bf.sgs.hdexp.MainActivity;

import java.util.ArrayList;
import java.util.List;

import library.opengles.FileManager;

/**
 * Plays snd/... assets through MediaPlayer: up to MAX_PLAYERS sound effects at once (the oldest is
 * dropped) and one music track. Nothing plays while the game is silenced, locked or in the
 * background. A sound that cannot be opened is logged and skipped.
 */
public class SoundManager {
	static final int MAX_PLAYERS = 4;
	static Context context;
	static final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	static MediaPlayer music;
	static String musicPath;
	/** The last paths asked to play while sound was on (leading "/" stripped). */
	static final List<String> requested = new ArrayList<String>();

	public static void setContext(Context c) {
		context = c;
	}

	/**
	 * Falls back to FileManager's context when setContext was never called.
	 */
	public static Context getContext() {
		return context != null ? context : FileManager.getContext();
	}

	static boolean isSilent() {
		return MainActivity.bSilentMode || MainActivity.silentFlag || MainActivity.onBackGround || MainActivity.isLock == 0;
	}

	/** Volume 0..1 from the settings: the music slider for music and loops, else the sound slider. */
	static float volume(boolean music) {
		if (MainActivity.GameSetting == null)
			return 1f;
		// A slider value of 50 gives 0.5; with no settings object the volume is full.
		return (music ? MainActivity.GameSetting.getMusicValue() : MainActivity.GameSetting.getSoundValue()) / 100f;
	}

	public static synchronized void playSound(String path, boolean loop, boolean isMusic) {
		if (path == null)
			return;
		if (path.startsWith("/"))
			path = path.substring(1);
		// Going silent also stops whatever is already playing, music included.
		if (isSilent()) {
			releasePlayerList();
			return;
		}
		// Asking again for the track already playing keeps it running instead of restarting it.
		if (isMusic && path.equals(musicPath) && music != null)
			return;
		requested.add(path);
		// Capped at 32 entries by dropping the oldest.
		if (requested.size() > 32)
			requested.remove(0);
		MediaPlayer mp = null;
		try {
			AssetFileDescriptor fd = getContext().getAssets().openFd(path);
			mp = new MediaPlayer();
			mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
			mp.setLooping(loop);
			float v = volume(isMusic || loop);
			mp.setVolume(v, v);
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			Log.w("SoundManager", "cannot play " + path + ": " + e);
			if (mp != null)
				mp.release();
			return;
		}
		// The old track is stopped and released only after the new one has started, so a failed
		// open keeps the old music playing.
		if (isMusic) {
			stop(music);
			music = mp;
			musicPath = path;
			return;
		}
		players.add(mp);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer p) {
				// Removal decides ownership, so a player already dropped by the cap or by
				// releasePlayerList is not released twice.
				synchronized (SoundManager.class) {
					if (players.remove(p))
						p.release();
				}
			}
		});
		// Adding first and then trimming keeps at most MAX_PLAYERS effects; starting a fifth stops
		// the oldest.
		if (players.size() > MAX_PLAYERS)
			stop(players.remove(0));
	}

	/**
	 * MediaPlayer.stop throws in an invalid state; that is ignored so release still runs.
	 */
	static void stop(MediaPlayer mp) {
		if (mp == null)
			return;
		try {
			mp.stop();
		} catch (Exception e) {
		}
		mp.release();
	}

	public static synchronized void releasePlayerList() {
		for (MediaPlayer mp : players)
			stop(mp);
		players.clear();
		stop(music);
		music = null;
		musicPath = null;
	}

	public static synchronized void updateVolume() {
		float v = volume(false);
		for (MediaPlayer mp : players)
			mp.setVolume(v, v);
		if (music != null) {
			v = volume(true);
			music.setVolume(v, v);
		}
	}
}
