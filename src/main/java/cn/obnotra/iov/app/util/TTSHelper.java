/*
 * Wraps one MscTtsControl built at construction, and startSpeaking, stopSpeaking and destroy pass
 * straight to it. When no listener is given, the helper itself receives the speech events and
 * ignores them.
 */
package cn.obnotra.iov.app.util;

import android.content.Context;
import android.os.Bundle;

import cn.obnotra.iov.app.messages.voice.msc.synthesizer.MscTtsControl;
import cn.obnotra.iov.app.messages.voice.msc.synthesizer.OnSpeechSynthesizerListener;

/**
 * Speaks short texts through the app's speech output; listener may be null.
 */
public class TTSHelper implements OnSpeechSynthesizerListener {

    private final MscTtsControl mTtsControl;

    public TTSHelper(Context context, OnSpeechSynthesizerListener listener) {
        // The Bundle is empty, so no extra settings are passed. Falling back to this means the
        // control always gets a non-null listener.
        mTtsControl = new MscTtsControl(context, new Bundle(), listener != null ? listener : this);
    }

    public void startSpeaking(String text) {
        mTtsControl.startSpeech(text);
    }

    public void stopSpeaking() {
        mTtsControl.stopSpeech();
    }

    public void destroy() {
        mTtsControl.destroySpeech();
    }

    /**
     * These empty callbacks run only when the caller gave no listener, so the control's events are
     * dropped.
     */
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
    public void onSpeechComplete() {
    }

    @Override
    public void onSpeechStop() {
    }

    @Override
    public void onSpeechError(String error) {
    }
}
