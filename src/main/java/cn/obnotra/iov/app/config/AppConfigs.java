package cn.obnotra.iov.app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's keys for outside services, read from the manifest's meta-data.
 */
public final class AppConfigs {
    private static AppConfigs sInstance;

    private final Bundle mMetaData;

    private AppConfigs(Bundle metaData) {
        mMetaData = metaData != null ? metaData : new Bundle();
    }

    public static void init(Context context) {
        sInstance = new AppConfigs(readMetaData(context));
    }

    public static AppConfigs getInstance() {
        return sInstance;
    }

    /**
     * The app id of the navigation voice (meta-data BAIDU_TTS_APP_ID), or null when none is set.
     */
    public String getBaiduTTSKey() {
        Object value = mMetaData.get("BAIDU_TTS_APP_ID");
        return value != null ? String.valueOf(value) : null;
    }

    static Bundle readMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
