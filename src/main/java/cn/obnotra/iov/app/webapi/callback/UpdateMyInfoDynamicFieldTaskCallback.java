/*
 * Copies an accepted profile change into local storage: each field name in the body sent is mapped
 * to its profile column, and the values are saved for the user the request was made as. A refusal
 * or an error leaves local data untouched and shows nothing.
 */
package cn.obnotra.iov.app.webapi.callback;

import android.content.ContentValues;

import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.task.UpdateMyInfoDynamicFieldTask;

import java.util.HashMap;
import java.util.Map;

/**
 * For a profile change: once the server took it, the fields sent are stored in the user's
 * profile too. Screens tell the user the outcome themselves.
 */
public class UpdateMyInfoDynamicFieldTaskCallback
        implements AppServerTaskCallback<UpdateMyInfoDynamicFieldTask.QueryParams, Map<String, Object>, AppServerResJO> {
    /**
     * The profile column of each field the body may hold.
     */
    private static final Map<String, String> COLUMNS = new HashMap<>();

    static {
        // Keys are the field names as sent in the body, so a new profile field needs its pair
        // here; some names differ, such as license_number, which goes to COL_DRIVER_ID, and city
        // and province, which go to their code columns.
        COLUMNS.put("is_license_valid", UserInfo.COL_IS_LICENSE_VALID);
        COLUMNS.put("license_type", UserInfo.COL_CAR_LICENSE_TYPE);
        COLUMNS.put("license_expire_time", UserInfo.COL_CAR_LICENSE_EXPIRE_TIME);
        COLUMNS.put("license_time", UserInfo.COL_CAR_LICENSE_TIME);
        COLUMNS.put("license_number", UserInfo.COL_DRIVER_ID);
        COLUMNS.put("license_sn", UserInfo.COL_CAR_LICENSE_SN);
        COLUMNS.put("nickname", UserInfo.COL_NICKNAME);
        COLUMNS.put("signature", UserInfo.COL_SIGNATURE);
        COLUMNS.put("sex", UserInfo.COL_SEX);
        COLUMNS.put("birthday", UserInfo.COL_BIRTHDAY);
        COLUMNS.put("city", UserInfo.COL_CITY_CODE);
        COLUMNS.put("province", UserInfo.COL_PROVINCE_CODE);
        COLUMNS.put("email", UserInfo.COL_EMAIL);
        COLUMNS.put("kartor", UserInfo.COL_KARTOR_NUM);
    }

    @Override
    public void onSuccess(UpdateMyInfoDynamicFieldTask.QueryParams queryParams, Map<String, Object> body,
                          AppServerResJO resJO) {
        ContentValues values = new ContentValues();
        // Every value is stored as text, so an Integer sex of 1 becomes "1" and readers must parse
        // numbers back.
        for (Map.Entry<String, Object> field : body.entrySet()) {
            values.put(COLUMNS.get(field.getKey()), String.valueOf(field.getValue()));
        }
        // queryParams.userId is the id captured when the request was built, so the change goes to
        // that user even if AppHelper's user has changed since.
        AppHelper.getInstance().getUserInfoData().saveMyInfo(queryParams.userId, values);
    }

    /**
     * Nothing is stored when the server refuses, so the local profile keeps its earlier values.
     */
    @Override
    public void onFailure(UpdateMyInfoDynamicFieldTask.QueryParams queryParams, Map<String, Object> body,
                          AppServerResJO resJO) {
    }

    @Override
    public void onError(Throwable error) {
    }
}
