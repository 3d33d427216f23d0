/*
 * A process-wide singleton, created lazily by sharedEngine and dropped by purgeSharedEngine, which
 * releases the pool; a call after a purge builds a fresh engine. Effects are keyed by raw resource
 * id. preloadEffect loads each effect once, and playEffect records every started stream so that
 * stopEffect, stopAllEffect and setEffectsVolume can reach it. The pool's load listener feeds
 * Loading. Music is at most one MediaPlayer, replaced on each playSound. All instance methods and
 * the listener lock the engine, so the maps stay consistent across threads.
 */
package com.pelnonex.aw2plusgoogletapjoy.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The game's sound engine: raw effects through a SoundPool, one raw music track through a
 * MediaPlayer. Volumes are 0..1 and apply to what plays now and what plays next.
 */
public class SoundEngine {
	private static SoundEngine sharedEngine = null;

	private final SoundPool soundPool;
	// raw resource id -> pool sound id, for every effect asked for
	private final Map<Integer, Integer> effectIds = new HashMap<Integer, Integer>();
	// pool sound ids the pool has reported loaded
	private final Set<Integer> loadedIds = new HashSet<Integer>();
	// raw resource id -> streams started for it
	private final Map<Integer, List<Integer>> streams = new HashMap<Integer, List<Integer>>();
	/**
	 * Null until a track plays, and again after releaseAllSounds or a failed create.
	 */
	private MediaPlayer music = null;
	private float effectsVolume = 1f;
	private float soundVolume = 1f;

	private SoundEngine() {
		// At most eight streams play at once.
		soundPool = new SoundPool.Builder().setMaxStreams(8).build();
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				// Status 0 means the load succeeded. Failed loads are never recorded, so while any
				// of them stays in effectIds, Loading stays below 100.
				if (status == 0) synchronized (SoundEngine.this) {
					loadedIds.add(sampleId);
				}
			}
		});
	}

	public static synchronized SoundEngine sharedEngine() {
		if (sharedEngine == null) sharedEngine = new SoundEngine();
		return sharedEngine;
	}

	public static synchronized void purgeSharedEngine() {
		if (sharedEngine != null) sharedEngine.soundPool.release();
		sharedEngine = null;
	}

	public static synchronized boolean isLive() {
		return sharedEngine != null;
	}

	public synchronized void preloadEffect(Context context, int resId) {
		// A repeat request keeps the first pool id, so playing the same effect again does not
		// reload it.
		if (!effectIds.containsKey(resId))
			effectIds.put(resId, soundPool.load(context, resId, 1));
	}

	public synchronized void playEffect(Context context, int resId) {
		// Playing an effect that was never preloaded loads it first. If the pool has not finished
		// loading, play returns stream 0.
		preloadEffect(context, resId);
		int streamId = soundPool.play(effectIds.get(resId), effectsVolume, effectsVolume, 1, 0, 1f);
		// Zero means no stream started, so nothing is recorded for stop or volume changes.
		if (streamId == 0) return;
		if (!streams.containsKey(resId)) streams.put(resId, new ArrayList<Integer>());
		// Stream ids pile up per resource until stopEffect or stopAllEffect clears them, including
		// streams that have already finished.
		streams.get(resId).add(streamId);
	}

	public synchronized void stopEffect(Context context, int resId) {
		// The list is removed first, so a second stop for the same resource finds nothing and
		// returns.
		List<Integer> ids = streams.remove(resId);
		if (ids == null) return;
		for (int streamId : ids) soundPool.stop(streamId);
	}

	public synchronized void stopAllEffect() {
		for (List<Integer> ids : streams.values())
			for (int streamId : ids) soundPool.stop(streamId);
		streams.clear();
	}

	public synchronized void releaseAllEffects() {
		stopAllEffect();
		// Unloads every pool sound and forgets the load state. A later preload of the same
		// resource loads it again, and Loading then counts only the new set.
		for (int soundId : effectIds.values()) soundPool.unload(soundId);
		effectIds.clear();
		loadedIds.clear();
	}

	/** Percentage of the effects asked for that the pool has reported loaded; 100 with none. */
	public synchronized int Loading(Context context) {
		// An empty request set counts as fully loaded, which also avoids dividing by zero.
		if (effectIds.isEmpty()) return 100;
		int loaded = 0;
		for (int soundId : effectIds.values())
			if (loadedIds.contains(soundId)) loaded++;
		// Integer division rounds down: 1 of 13 loaded gives 100/13 = 7, as CommandTest expects.
		return loaded * 100 / effectIds.size();
	}

	public synchronized void playSound(Context context, int resId, boolean loop) {
		// The previous track is released before the new one is created, so at most one MediaPlayer
		// exists.
		releaseAllSounds();
		music = MediaPlayer.create(context, resId);
		// MediaPlayer.create returns null when the resource can't be prepared. In that case music
		// stays null, and later pause, resume and volume calls do nothing.
		if (music == null) return;
		music.setLooping(loop);
		music.setVolume(soundVolume, soundVolume);
		music.start();
	}

	public synchronized void pauseSound() {
		if (music != null && music.isPlaying()) music.pause();
	}

	public synchronized void resumeSound() {
		// Starts the track whenever it is not playing, which covers a paused track.
		if (music != null && !music.isPlaying()) music.start();
	}

	public synchronized void releaseAllSounds() {
		if (music != null) music.release();
		music = null;
	}

	public synchronized void setEffectsVolume(float volume) {
		effectsVolume = volume;
		// The new volume reaches streams already playing and is stored for later plays. The value
		// is taken as given.
		for (List<Integer> ids : streams.values())
			for (int streamId : ids) soundPool.setVolume(streamId, volume, volume);
	}

	public synchronized void setSoundVolume(float volume) {
		soundVolume = volume;
		// A playing track follows the new volume at once; a later playSound applies it as well.
		if (music != null) music.setVolume(volume, volume);
	}
}
