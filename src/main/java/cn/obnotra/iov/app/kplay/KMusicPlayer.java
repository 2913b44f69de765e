package cn.obnotra.iov.app.kplay;

import android.content.Context;
import android.media.MediaPlayer;

import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.util.Log;

/**
 * The app's music player: streams one address at a time; each change posts a KplayStateEvent.
 */
public final class KMusicPlayer {
    private static final String TAG = "KMusicPlayer";
    private static KMusicPlayer sInstance;

    private final Context mContext;
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private String mPlayingUrl;

    private KMusicPlayer(Context context) {
        mContext = context;
        mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
    }

    public static void init(Context context) {
        sInstance = new KMusicPlayer(context.getApplicationContext());
    }

    public static KMusicPlayer getInstance() {
        return sInstance;
    }

    /**
     * Starts streaming the address once it is ready, in place of what was playing.
     */
    public void play(String url) {
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            mPlayingUrl = url;
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + url, e);
            mPlayingUrl = null;
        }
        EventBusManager.global().post(new KplayStateEvent());
    }

    /**
     * The address being played (or made ready), or null.
     */
    public String getPlayingUrl() {
        return mPlayingUrl;
    }
}
