// Stands in for the iFlytek speech SDK (MSC), a device/cloud service that is not rebuilt here.
package com.iflytek.cloud;

/**
 * Parameter keys and values, with the SDK's spelling.
 */
public class SpeechConstant {
    /** Setting this key to null clears all parameters. */
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String VOICE_NAME = "voice_name";
    /** 0-100, 50 is normal. */
    public static final String SPEED = "speed";
    /** 0-100, 50 is normal. */
    public static final String PITCH = "pitch";
}
