package cn.obnotra.iov.app.kplay;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The app's music player.
 */
public final class KMusicPlayer {
    private static KMusicPlayer sInstance;

    private final Context mContext;
    private final MediaPlayer mMediaPlayer = new MediaPlayer();

    private KMusicPlayer(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        sInstance = new KMusicPlayer(context.getApplicationContext());
    }

    public static KMusicPlayer getInstance() {
        return sInstance;
    }
}
