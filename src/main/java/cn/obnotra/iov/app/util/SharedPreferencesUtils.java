package cn.obnotra.iov.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.push.model.PushChannelInfo;
import cn.obnotra.iov.app.push.model.PushInfo;

import java.util.UUID;

/**
 * The app's settings and small saved values, in one preferences file.
 */
public final class SharedPreferencesUtils {
    private static final String PREFS_NAME = "kartor_prefs";

    private static final String KEY_ENV_CONFIG = "key_env_config";
    private static final String KEY_DEV_SERVER_URL = "key_dev_server_url";
    private static final String KEY_DYNAMIC_DOMAIN_CONFIG = "key_dynamic_domain_config";
    private static final String KEY_LAST_LOC = "key_last_loc";
    private static final String KEY_APP_INIT_DATA = "key_app_init_data";
    private static final String KEY_APP_TOKEN = "key_app_token";
    private static final String KEY_HW_PUSH_TOKEN = "key_hw_push_token";
    private static final String KEY_JPUSH_PUSH_INFO = "key_jpush_push_info";
    private static final String KEY_UMENG_PUSH_INFO = "key_umeng_push_info";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Stores the chosen environment by its name.
     */
    public static void putEnvConfig(Context context, String envConfig) {
        putString(context, KEY_ENV_CONFIG, envConfig);
    }

    /**
     * The chosen environment; RELEASE until one is chosen.
     */
    public static EnvConfig getEnvConfig(Context context) {
        String name = getString(context, KEY_ENV_CONFIG);
        return name == null ? EnvConfig.RELEASE : EnvConfig.valueOf(name);
    }

    public static void putDevServerUrl(Context context, String url) {
        putString(context, KEY_DEV_SERVER_URL, url);
    }

    public static String getDevServerUrl(Context context) {
        return getString(context, KEY_DEV_SERVER_URL);
    }

    public static String getDynamicDomainConfig(Context context) {
        return getString(context, KEY_DYNAMIC_DOMAIN_CONFIG);
    }

    public static void saveDynamicDomainConfig(Context context, String json) {
        putString(context, KEY_DYNAMIC_DOMAIN_CONFIG, json);
    }

    public static void saveLastLoc(Context context, KartorMapLatLng latLng) {
        putString(context, KEY_LAST_LOC, MyJsonUtils.beanToJson(latLng));
    }

    /**
     * The last place the app located itself; (0, 0) before the first.
     */
    public static KartorMapLatLng getLastLoc(Context context) {
        KartorMapLatLng latLng = MyJsonUtils.jsonToBean(getString(context, KEY_LAST_LOC), KartorMapLatLng.class);
        return latLng != null ? latLng : new KartorMapLatLng(0, 0);
    }

    public static String getAppInitData(Context context) {
        return getString(context, KEY_APP_INIT_DATA);
    }

    public static void saveAppInitData(Context context, String json) {
        putString(context, KEY_APP_INIT_DATA, json);
    }

    /**
     * This install's token, made on first use.
     */
    public static synchronized String getAppToken(Context context) {
        String token = getString(context, KEY_APP_TOKEN);
        if (token == null) {
            token = UUID.randomUUID().toString();
            putString(context, KEY_APP_TOKEN, token);
        }
        return token;
    }

    public static String getHwPushToken(Context context) {
        return getString(context, KEY_HW_PUSH_TOKEN);
    }

    public static void savePushInfo(Context context, String key, PushChannelInfo info) {
        putString(context, key, MyJsonUtils.beanToJson(info));
    }

    public static PushInfo getPushInfo(Context context) {
        PushInfo pushInfo = new PushInfo();
        pushInfo.jpush = MyJsonUtils.jsonToBean(getString(context, KEY_JPUSH_PUSH_INFO), PushChannelInfo.class);
        pushInfo.umeng = MyJsonUtils.jsonToBean(getString(context, KEY_UMENG_PUSH_INFO), PushChannelInfo.class);
        return pushInfo;
    }
}
