// Stands in for the iFlytek speech SDK (MSC), a device/cloud service that is not rebuilt here.
package com.iflytek.cloud;

/**
 * The SDK's result codes (the ones this app meets), with the SDK's values.
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_EMPTY_UTTERANCE = 20009;
    public static final int ERROR_PLAY_MEDIA = 20011;
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
    public static final int ERROR_ENGINE_CALL_FAIL = 21004;
}
