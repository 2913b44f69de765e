package cn.obnotra.iov.app.messages.voice.msc.synthesizer;

/**
 * What MscTtsControl reports about the engine and the text being spoken.
 */
public interface OnSpeechSynthesizerListener {

    void initSpeechSuccess();

    void onSpeechStart();

    /**
     * @param bufferProgress percent of the text synthesized
     * @param speakProgress  percent of the text spoken
     */
    void onSpeakProgress(int bufferProgress, int speakProgress);

    void onSpeechComplete();

    /**
     * Speech was stopped by the caller.
     */
    void onSpeechStop();

    void onSpeechError(String error);
}
