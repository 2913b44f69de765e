// Stands in for the iFlytek speech SDK (MSC), a device/cloud service that is not rebuilt here.
package com.iflytek.cloud;

/**
 * An error reported by the engine.
 */
public class SpeechError extends Exception {

    public SpeechError(int errorCode) {
        super("语音播放出错（错误码：" + errorCode + "）");
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
