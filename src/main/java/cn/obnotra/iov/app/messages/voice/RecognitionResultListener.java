/*
 * Gives empty bodies to all the RecognitionListener callbacks except onResults and onError, which
 * stay abstract, so a subclass such as the talk button's listener writes only those two.
 */
package cn.obnotra.iov.app.messages.voice;

import android.os.Bundle;
import android.speech.RecognitionListener;

/**
 * A speech recognizer's listener that hears only its results (onResults) and errors (onError).
 */
public abstract class RecognitionResultListener implements RecognitionListener {

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * Partial results are dropped, so only the final list ever reaches onResults.
     */
    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
