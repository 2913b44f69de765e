package cn.obnotra.iov.app.customized;

import cn.obnotra.iov.app.customized.data.HomeFloatMenuData;
import cn.obnotra.iov.app.customized.data.ServiceTelData;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Reads the customized data that the server sent for this place and product (PostCustomizedTask
 * saves it): a JSON object with one entry per customized part.
 */
public final class CustomizedHelper {
    private static final String KEY_SERVICE_TEL = "service_tel";
    private static final String KEY_TITLE = "title";
    private static final String KEY_HOME_FLOAT_MENU = "home_float_menu";

    private CustomizedHelper() {
    }

    /**
     * The service numbers to dial, or null when the customized data has none.
     */
    public static ArrayList<ServiceTelData.Item> getServiceTel() {
        ServiceTelData data = getPart(KEY_SERVICE_TEL, ServiceTelData.class);
        return data == null ? null : data.items;
    }

    /**
     * The home tab's title, or null for the app's own.
     */
    public static String getTitle() {
        return getPart(KEY_TITLE, String.class);
    }

    /**
     * The home tab's floating menu, or null for none.
     */
    public static HomeFloatMenuData getHomeFloatMenu() {
        return getPart(KEY_HOME_FLOAT_MENU, HomeFloatMenuData.class);
    }

    private static <T> T getPart(String key, Class<T> type) {
        JsonObject customized = MyJsonUtils.jsonToBean(
                SharedPreferencesUtils.getCustomizedData(AppHelper.getInstance().getContext()), JsonObject.class);
        if (customized == null) {
            return null;
        }
        JsonElement part = customized.get(key);
        return part == null || part.isJsonNull() ? null : MyJsonUtils.jsonToBean(part.toString(), type);
    }
}
