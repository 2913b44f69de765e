package cn.obnotra.iov.app.messages.voice.msc.base;

import android.os.Bundle;

/**
 * Life cycle of a speech engine wrapper; T is the listener it reports to.
 */
public interface ISpeechControl<T> {

    void onCreate(Bundle savedInstanceState);

    void setSpeechListener(T listener);

    /**
     * Creates the engine.
     */
    void initSpeech();

    void startSpeech();

    void cancelSpeech();

    void stopSpeech();

    /**
     * Releases the engine; the control can't be used afterwards.
     */
    void destroySpeech();

    boolean isSpeech();
}
