package cn.obnotra.iov.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.config.EnvConfig;
import cn.obnotra.iov.app.discovery.carloopers.data.CarLooperFilter;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.push.model.PushChannelInfo;
import cn.obnotra.iov.app.push.model.PushInfo;
import cn.obnotra.iov.app.report.bean.Warn;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.bean.PublicConfigureInfo;

import com.cqsijian.android.geocoding.addressloader.GeoCodingAddressDO;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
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
    private static final String KEY_VERSION_UPDATE_INFO = "key_version_update_info";
    private static final String KEY_KARTOR_EMOTION_DATA = "key_kartor_emotion_data";
    private static final String KEY_KARTOR_CAR_ACTION_DATA = "key_kartor_car_action_data";
    private static final String KEY_REPORT_CONFIG_DATA = "key_report_config_data";
    private static final String KEY_REPORT_HOLIDAY_INFO = "key_report_holiday_info";
    private static final String KEY_REPORT_HOLIDAY_DATA = "key_report_holiday_data";
    private static final String KEY_CUSTOMIZED_DATA = "key_customized_data";
    private static final String KEY_ADVERTISING_CONFIG = "key_advertising_config";
    private static final String KEY_SERVER_SOUND_LIST = "key_server_sound_list";
    private static final String KEY_XP_DATA_PREFIX = "key_xp_data_";
    private static final String KEY_SPEECH_RECOGNITION_SCENE_CONFIG = "key_speech_recognition_scene_config";
    private static final String KEY_LOCATION_DATA = "key_location_data";
    private static final String KEY_LIFE_LAST_REFRESH_TIME = "key_life_last_refresh_time";
    private static final String KEY_LABLE_RECOMMEND = "key_lable_recommend";
    private static final String KEY_LIFE_LAST_FILTER_TYPE = "key_life_last_filter_type";
    private static final String KEY_CAR_LOOPER_FILTER = "key_car_looper_filter";
    private static final String KEY_DONT_DISTURB_MODE_PREFIX = "key_dont_disturb_mode_";
    private static final String KEY_SOUND_MODE_PREFIX = "key_sound_mode_";
    private static final String KEY_VIBRATION_MODE_PREFIX = "key_vibration_mode_";

    private static final String KEY_DISPLAYED_CAR_APP_GUIDE = "key_displayed_car_app_guide";
    private static final String KEY_DISPLAYED_CAR_MSG_GUIDE = "key_displayed_car_msg_guide";
    private static final String KEY_LAST_ACTIVITY_CITY = "key_last_activity_city";
    private static final String KEY_CITY_CHANGE_DIALOG_SHOWN = "key_city_change_dialog_shown";

    private static final String KEY_REPORT_CURRENT_MILE_PREFIX = "key_report_current_mile_";
    private static final String KEY_KARTOR_REPORT_WARN_PREFIX = "key_kartor_report_warn_";
    private static final String KEY_QUOTE_REPORT_OPERATION_TIPS = "key_quote_report_operation_tips";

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

    /**
     * Keeps the server's answer to the last version check (JSON).
     */
    public static void saveVersionUpdateInfo(Context context, String json) {
        putString(context, KEY_VERSION_UPDATE_INFO, json);
    }

    public static void saveKartorEmotionData(Context context, String json) {
        putString(context, KEY_KARTOR_EMOTION_DATA, json);
    }

    public static void saveKartorCarActionData(Context context, String json) {
        putString(context, KEY_KARTOR_CAR_ACTION_DATA, json);
    }

    /**
     * Keeps the car usage report's config (JSON).
     */
    public static void saveReportConfigData(Context context, String json) {
        putString(context, KEY_REPORT_CONFIG_DATA, json);
    }

    /**
     * Keeps the car usage report's holidays (JSON) with the server's stamp of them.
     */
    public static void saveReportHolidayData(Context context, String info, String json) {
        prefs(context).edit()
                .putString(KEY_REPORT_HOLIDAY_INFO, info)
                .putString(KEY_REPORT_HOLIDAY_DATA, json)
                .apply();
    }

    /**
     * The server's stamp of the saved holidays; null before the first.
     */
    public static String getReportHolidayInfo(Context context) {
        return getString(context, KEY_REPORT_HOLIDAY_INFO);
    }

    public static void saveCustomizedData(Context context, String json) {
        putString(context, KEY_CUSTOMIZED_DATA, json);
    }

    /**
     * The customized data the server sent last (JSON); null before the first.
     */
    public static String getCustomizedData(Context context) {
        return getString(context, KEY_CUSTOMIZED_DATA);
    }

    /**
     * The public accounts pinned to the top of the home cards, from the customized data's
     * "public_configure" list; null when it has none.
     */
    public static ArrayList<PublicConfigureInfo> getPublicConfigureInfoList(Context context) {
        JsonObject customized = MyJsonUtils.jsonToBean(getCustomizedData(context), JsonObject.class);
        JsonElement list = customized == null ? null : customized.get("public_configure");
        return list == null || list.isJsonNull() ? null : MyJsonUtils.jsonToBean(list.toString(),
                new TypeToken<ArrayList<PublicConfigureInfo>>() {
                }.getType());
    }

    /**
     * Keeps the launch ads' config (JSON).
     */
    public static void saveAdvertisingConfig(Context context, String json) {
        putString(context, KEY_ADVERTISING_CONFIG, json);
    }

    /**
     * Keeps the push sounds the server offers (JSON).
     */
    public static void saveServerSoundList(Context context, String json) {
        putString(context, KEY_SERVER_SOUND_LIST, json);
    }

    /**
     * Keeps an app's data for a car (JSON), one entry per app and car.
     */
    public static void saveXPData(Context context, String appid, String cid, String json) {
        putString(context, KEY_XP_DATA_PREFIX + appid + "_" + cid, json);
    }

    public static void saveSpeechRecognitionSceneConfig(Context context, String json) {
        putString(context, KEY_SPEECH_RECOGNITION_SCENE_CONFIG, json);
    }

    /**
     * Keeps the last place the app located itself, with its city.
     */
    public static void saveLocationData(Context context, GeoCodingAddressDO address) {
        putString(context, KEY_LOCATION_DATA, MyJsonUtils.beanToJson(address));
    }

    /**
     * The last located place; null before the first.
     */
    public static GeoCodingAddressDO getLocationData(Context context) {
        return MyJsonUtils.jsonToBean(getString(context, KEY_LOCATION_DATA), GeoCodingAddressDO.class);
    }

    /**
     * When the life list was last loaded afresh, in milliseconds.
     */
    public static void saveLifeLastRefreshTime(long time) {
        prefs(AppHelper.getInstance().getContext()).edit().putLong(KEY_LIFE_LAST_REFRESH_TIME, time).apply();
    }

    /**
     * When the life list was last loaded afresh, in milliseconds; 0 before the first.
     */
    public static long getLifeLastRefreshTime() {
        return prefs(AppHelper.getInstance().getContext()).getLong(KEY_LIFE_LAST_REFRESH_TIME, 0);
    }

    /**
     * The filter type of the life list last shown.
     */
    public static void saveLifeLastFilterType(int type) {
        prefs(AppHelper.getInstance().getContext()).edit().putInt(KEY_LIFE_LAST_FILTER_TYPE, type).apply();
    }

    public static void saveCarLooperFilter(Context context, CarLooperFilter filter) {
        putString(context, KEY_CAR_LOOPER_FILTER, MyJsonUtils.beanToJson(filter));
    }

    /**
     * The carloopers' filter last saved; null before the first.
     */
    public static CarLooperFilter getCarLooperFilter(Context context) {
        return MyJsonUtils.jsonToBean(getString(context, KEY_CAR_LOOPER_FILTER), CarLooperFilter.class);
    }

    /**
     * Keeps the server's recommended topic labels (JSON list).
     */
    public static void saveLableRecommend(Context context, String json) {
        putString(context, KEY_LABLE_RECOMMEND, json);
    }

    /**
     * Keeps a user's notification modes as the server gives them: do-not-disturb, sound and
     * vibration.
     */
    public static void saveNotificationSetting(Context context, String userId, String disturb,
                                               String sound, String vibrate) {
        prefs(context).edit()
                .putString(KEY_DONT_DISTURB_MODE_PREFIX + userId, disturb)
                .putString(KEY_SOUND_MODE_PREFIX + userId, sound)
                .putString(KEY_VIBRATION_MODE_PREFIX + userId, vibrate)
                .apply();
    }

    /**
     * The user's do-not-disturb mode ("1" on, "0" off); null before the server sent one.
     */
    public static String getDisturbMode(Context context, String userId) {
        return getString(context, KEY_DONT_DISTURB_MODE_PREFIX + userId);
    }

    /**
     * The user's sound mode ("1" on, "0" off); null before the server sent one.
     */
    public static String getSoundMode(Context context, String userId) {
        return getString(context, KEY_SOUND_MODE_PREFIX + userId);
    }

    /**
     * The user's vibration mode ("1" on, "0" off); null before the server sent one.
     */
    public static String getVibrationMode(Context context, String userId) {
        return getString(context, KEY_VIBRATION_MODE_PREFIX + userId);
    }

    public static boolean isDisplayedCarAppGuide(Context context) {
        return prefs(context).getBoolean(KEY_DISPLAYED_CAR_APP_GUIDE, false);
    }

    public static void setDisplayedCarAppGuide(Context context) {
        prefs(context).edit().putBoolean(KEY_DISPLAYED_CAR_APP_GUIDE, true).apply();
    }

    /**
     * Whether the car chat's first-use guide was shown.
     */
    public static boolean isDisplayCarChat(Context context) {
        return prefs(context).getBoolean("display_car_chat", false);
    }

    public static void setDisplayCarChat(Context context, boolean displayed) {
        prefs(context).edit().putBoolean("display_car_chat", displayed).apply();
    }

    public static boolean isDisplayedCarMsgGuide(Context context) {
        return prefs(context).getBoolean(KEY_DISPLAYED_CAR_MSG_GUIDE, false);
    }

    public static void setDisplayedCarMsgGuide(Context context) {
        prefs(context).edit().putBoolean(KEY_DISPLAYED_CAR_MSG_GUIDE, true).apply();
    }

    /**
     * The city whose events the user looked at last; null before the first.
     */
    public static String getLastActivityCity(Context context) {
        return getString(context, KEY_LAST_ACTIVITY_CITY);
    }

    public static void saveLastActivityCity(Context context, String city) {
        putString(context, KEY_LAST_ACTIVITY_CITY, city);
    }

    /**
     * Whether a move to another city may still be offered (until the user takes one).
     */
    public static boolean showCityChangeDialog(Context context) {
        return !prefs(context).getBoolean(KEY_CITY_CHANGE_DIALOG_SHOWN, false);
    }

    public static void saveCityChangeDialog(Context context) {
        prefs(context).edit().putBoolean(KEY_CITY_CHANGE_DIALOG_SHOWN, true).apply();
    }

    /**
     * The car's current total mileage (km) kept for its day report; null before the first.
     */
    public static String getReportCurrentMile(Context context, String carId) {
        return getString(context, KEY_REPORT_CURRENT_MILE_PREFIX + carId);
    }

    public static void saveReportCurrentMile(Context context, String carId, String mile) {
        putString(context, KEY_REPORT_CURRENT_MILE_PREFIX + carId, mile);
    }

    /**
     * The warnings kept for the car's day report; null before the first.
     */
    public static List<Warn> getKartorReportWarn(Context context, String carId) {
        return MyJsonUtils.jsonToBean(getString(context, KEY_KARTOR_REPORT_WARN_PREFIX + carId),
                new TypeToken<List<Warn>>() {
                }.getType());
    }

    public static void saveKartorReportWarn(Context context, String carId, List<Warn> warns) {
        putString(context, KEY_KARTOR_REPORT_WARN_PREFIX + carId, MyJsonUtils.beanToJson(warns));
    }

    /**
     * Whether the report quote's operation tip is still to be shown; true until saved false.
     */
    public static boolean getQuoteReportOperationTips(Context context) {
        return prefs(context).getBoolean(KEY_QUOTE_REPORT_OPERATION_TIPS, true);
    }

    public static void saveQuoteReportOperationTips(Context context, boolean show) {
        prefs(context).edit().putBoolean(KEY_QUOTE_REPORT_OPERATION_TIPS, show).apply();
    }
}
