// Stands in for the iFlytek speech SDK (MSC), a device/cloud service that is not rebuilt here.
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Progress of one startSpeaking call, reported on the main thread.
 */
public interface SynthesizerListener {

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    /**
     * @param percent  how much of the text is synthesized
     * @param beginPos start of the synthesized part in the text
     * @param endPos   end of the synthesized part in the text
     * @param info     audio information, may be null
     */
    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    /**
     * @param error null when the whole text was spoken
     */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
