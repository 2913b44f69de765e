/*
 * Holds one app-wide SoundPool for notification sounds, with at most two playing at once.
 */
package cn.obnotra.iov.app.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The app's short alert sounds, played through one SoundPool.
 */
public final class SoundPoolManager {
    private static SoundPoolManager sInstance;

    private final SoundPool mSoundPool;

    private SoundPoolManager() {
        // SoundPool.Builder and AudioAttributes need API level 21 or later.
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                        .build())
                .build();
    }

    /**
     * Must run before getInstance, which returns null until then. Each call builds a new pool.
     */
    public static void init(Context context) {
        sInstance = new SoundPoolManager();
    }

    public static SoundPoolManager getInstance() {
        return sInstance;
    }
}
