// Plain stand-in for the Umeng push service (not rebuilt here): with no push server to reach,
// registration fails at once, as the service does offline.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent sInstance;

    private String mAppKey;
    private Class<?> mPushIntentServiceClass;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setAppkeyAndSecret(String appKey, String appSecret) {
        mAppKey = appKey;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", mAppKey == null ? "no app key" : "push server unreachable");
    }

    public void addExclusiveAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(false, "push server unreachable");
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        mPushIntentServiceClass = serviceClass;
    }
}
