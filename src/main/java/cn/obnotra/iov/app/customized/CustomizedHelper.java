package cn.obnotra.iov.app.customized;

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

    private CustomizedHelper() {
    }

    /**
     * The service numbers to dial, or null when the customized data has none.
     */
    public static ArrayList<ServiceTelData.Item> getServiceTel() {
        ServiceTelData data = getPart(KEY_SERVICE_TEL, ServiceTelData.class);
        return data == null ? null : data.items;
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
