package cn.obnotra.iov.app.messages.voice.msc.util;

import com.iflytek.cloud.SpeechConstant;

import java.util.HashMap;

/**
 * Parameter sets for the speech engine.
 */
public class Parameter {

    /**
     * Online synthesis with the standard voice at middle speed and pitch.
     */
    public HashMap<String, String> buildCloudTTSParameter() {
        HashMap<String, String> params = new HashMap<>();
        params.put(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        params.put(SpeechConstant.VOICE_NAME, "xiaoyan");
        params.put(SpeechConstant.SPEED, "50");
        params.put(SpeechConstant.PITCH, "50");
        return params;
    }
}
