/*
 * Wraps a SoundPool with one stream on the music stream. load returns the sample id that play
 * takes, and play starts it once, at full volume on both channels and at normal rate.
 */
package com.garmerix.nightclock;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays short sounds from res/raw through a SoundPool: load a sound once, then play it by the id
 * that load returned.
 */
public class SoundManager {

    /**
     * Package-private; the tests read it through shadowOf.
     */
    final SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    private final Context context;

    public SoundManager(Context context) {
        this.context = context;
    }

    public int load(int rawResId) {
        // SoundPool loads asynchronously, so a play that comes before loading finishes may be
        // silent.
        return soundPool.load(context, rawResId, 1);
    }

    public void play(int soundId) {
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
