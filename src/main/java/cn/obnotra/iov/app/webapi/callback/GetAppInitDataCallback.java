/*
 * Saves the init reply's result as JSON in the shared preferences, while failures and errors keep
 * the toasts inherited from MyAppServerTaskCallback.
 */
package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.task.GetAppInitDataTask;

/**
 * Keeps the init data that the server sent.
 */
public class GetAppInitDataCallback extends MyAppServerGetTaskCallback<GetAppInitDataTask.QueryParams, GetAppInitDataTask.ResJO> {

    @Override
    public void onSuccess(GetAppInitDataTask.QueryParams queryParams, Void body, GetAppInitDataTask.ResJO resJO) {
        // AppHelper's context is used because the callback holds none, and the whole result object
        // is serialised at once.
        SharedPreferencesUtils.saveAppInitData(AppHelper.getInstance().getContext(), MyJsonUtils.beanToJson(resJO.result));
    }
}
