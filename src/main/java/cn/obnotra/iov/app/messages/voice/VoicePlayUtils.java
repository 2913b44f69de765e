/*
 * Keeps two lazily created singletons, one per audio stream, each owning at most one MediaPlayer
 * at a time. play releases any current player, prepares the file synchronously and starts it, then
 * tells every registered callback. Natural completion and any exception during setup both go
 * through complete, which releases the player before reporting the error code and position.
 * Callbacks are iterated over a copy, so one may register or unregister while being notified.
 */
package cn.obnotra.iov.app.messages.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays voice messages on the music stream (speaker) or the call stream (earpiece), one instance
 * per stream.
 */
public final class VoicePlayUtils {
    private static VoicePlayUtils sMusic;
    private static VoicePlayUtils sCall;

    private final int mStreamType;
    /**
     * Kept free of duplicates by registerCallback and notified in registration order.
     */
    private final List<VoicePlayCallback> mCallbacks = new ArrayList<>();
    private MediaPlayer mPlayer;

    public interface VoicePlayCallback {
        void onPlayComplete(int errorCode, int position);

        void onPlayStart(int index);
    }

    private VoicePlayUtils(int streamType) {
        mStreamType = streamType;
    }

    public static synchronized VoicePlayUtils getInstanceForMusic() {
        if (sMusic == null) {
            sMusic = new VoicePlayUtils(AudioManager.STREAM_MUSIC);
        }
        return sMusic;
    }

    public static synchronized VoicePlayUtils getInstanceForCall() {
        if (sCall == null) {
            sCall = new VoicePlayUtils(AudioManager.STREAM_VOICE_CALL);
        }
        return sCall;
    }

    public boolean isMusciType() {
        return mStreamType == AudioManager.STREAM_MUSIC;
    }

    public boolean isCallType() {
        return mStreamType == AudioManager.STREAM_VOICE_CALL;
    }

    public void registerCallback(VoicePlayCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unregisterCallback(VoicePlayCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Plays the file; the callbacks get the position when it starts and ends (errorCode 0 when it
     * played through, 1 when it failed).
     */
    public void play(Context context, String uri, final int position) {
        // A file that is still playing is released here without an onPlayComplete for its
        // position.
        stopPlay();
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(mStreamType);
        mPlayer.setOnCompletionListener(mp -> complete(0, position));
        try {
            mPlayer.setDataSource(uri);
            // prepare() blocks the calling thread until the file is ready; a bad uri or unreadable
            // file throws and is reported through the catch as errorCode 1.
            mPlayer.prepare();
            mPlayer.start();
            for (VoicePlayCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onPlayStart(position);
            }
        } catch (Exception e) {
            complete(1, position);
        }
    }

    private void complete(int errorCode, int position) {
        // Releasing first leaves mPlayer null while callbacks run, so a callback can start the
        // next file with play.
        stopPlay();
        for (VoicePlayCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPlayComplete(errorCode, position);
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
