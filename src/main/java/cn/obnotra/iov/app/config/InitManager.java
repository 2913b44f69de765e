/*
 * Holds the two push keys read from the app's manifest meta-data; init must run before the getters
 * return them.
 */
package cn.obnotra.iov.app.config;

import android.content.Context;
import android.os.Bundle;

/**
 * The push channels' keys, read at start from the manifest's meta-data.
 */
public final class InitManager {
    /**
     * One instance, made when the class loads.
     */
    private static final InitManager sInstance = new InitManager();

    private String mUmengPushAppKey;
    private String mUmengPushAppSecret;

    public static InitManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        Bundle metaData = AppConfigs.readMetaData(context);
        // When the meta-data cannot be read, or lacks a key, that key stays null.
        if (metaData != null) {
            mUmengPushAppKey = metaData.getString("UMENG_APPKEY");
            mUmengPushAppSecret = metaData.getString("UMENG_MESSAGE_SECRET");
        }
    }

    public String getUmengPushAppKey() {
        return mUmengPushAppKey;
    }

    public String getUmengPushAppSecret() {
        return mUmengPushAppSecret;
    }
}
