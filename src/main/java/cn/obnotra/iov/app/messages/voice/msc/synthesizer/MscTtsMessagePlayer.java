/*
 * Holds a first-in first-out queue of messages and speaks their msgBody one at a time. play takes
 * the head of the queue; each completion or error from the engine reports the finished message to
 * the callback and calls play again. The queue thus drains itself until it is empty or until
 * messageCanPlay returns false. mCurrent marks the message being spoken and is what isPlaying
 * reports.
 */
package cn.obnotra.iov.app.messages.voice.msc.synthesizer;

import android.content.Context;
import android.os.Bundle;

import cn.obnotra.iov.app.data.content.Message;

import java.util.LinkedList;

/**
 * Speaks queued text messages one after another through MscTtsControl.
 */
public class MscTtsMessagePlayer implements ITtsPlayer, OnSpeechSynthesizerListener {
    private final MscTtsControl mTtsControl;
    private final TtsPlayCallback mCallback;
    private final LinkedList<Message> mQueue = new LinkedList<>();
    /**
     * Null when idle; onSpeechComplete ignores engine reports that arrive while it is null, such
     * as after cancel.
     */
    private Message mCurrent;

    public interface TtsPlayCallback {
        /**
         * Asked before each message; false holds the queue.
         */
        boolean messageCanPlay();

        void onMessageCompete(Message message);
    }

    public MscTtsMessagePlayer(Context context, TtsPlayCallback callback) {
        mCallback = callback;
        mTtsControl = new MscTtsControl(context, new Bundle(), this);
    }

    @Override
    public void addQueue(Message message) {
        mQueue.add(message);
    }

    @Override
    public void play() {
        // A refusal leaves the queue intact, so a later play call starts from the same message.
        if (mQueue.isEmpty() || !mCallback.messageCanPlay()) {
            mCurrent = null;
            return;
        }
        mCurrent = mQueue.removeFirst();
        mTtsControl.startSpeech(mCurrent.msgBody);
    }

    @Override
    public boolean isPlaying() {
        return mCurrent != null;
    }

    @Override
    public void cancel() {
        mQueue.clear();
        mCurrent = null;
        mTtsControl.cancelSpeech();
    }

    @Override
    public void onSpeechComplete() {
        Message done = mCurrent;
        if (done != null) {
            mCallback.onMessageCompete(done);
            play();
        }
    }

    @Override
    public void onSpeechError(String error) {
        onSpeechComplete();
    }

    @Override
    public void initSpeechSuccess() {
    }

    @Override
    public void onSpeechStart() {
    }

    @Override
    public void onSpeakProgress(int bufferProgress, int speakProgress) {
    }

    @Override
    public void onSpeechStop() {
    }
}
