/*
 * Loads a parameter map, such as Parameter's cloud synthesis set, into a SpeechSynthesizer.
 */
package cn.obnotra.iov.app.messages.voice.msc.util;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;

import java.util.Map;

public class SpeechUtil<T extends SpeechSynthesizer> {

    /**
     * Clears the engine's parameters, then sets the given ones.
     */
    public void buildParameters(T speech, Map<String, String> params) {
        // The reset has to come before the loop, or it would wipe the values just set.
        speech.setParameter(SpeechConstant.PARAMS, null);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            speech.setParameter(entry.getKey(), entry.getValue());
        }
    }
}
