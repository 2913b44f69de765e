/*
 * GET asking the server about a newer app version. As a ResponsePostProcessor, it gets the parsed
 * reply in process, writes the result to shared preferences and passes the same object on. Unlike
 * most of these tasks it sends uid only, with no sid.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;
import com.google.gson.JsonElement;

/**
 * GET asking whether a newer app version is out, with the device info as a JSON string. The
 * server's version info is saved before the callback hears of it.
 */
public class CheckVersionUpdateTask extends AppServerRequest<CheckVersionUpdateTask.QueryParams, Void, CheckVersionUpdateTask.ResJO>
        implements ResponsePostProcessor<CheckVersionUpdateTask.QueryParams, Void, CheckVersionUpdateTask.ResJO> {

    public CheckVersionUpdateTask(QueryParams queryParams,
                                  AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CommonDataServerUrl.CHECK_VERSION_UPDATE, queryParams, true, ResJO.class, taskCallback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO responseObj) throws Throwable {
        // String.valueOf stores the JsonElement's JSON text, whatever its shape; a missing result
        // is stored as the text "null". The Context comes from the AppHelper singleton, not from
        // the request.
        SharedPreferencesUtils.saveVersionUpdateInfo(AppHelper.getInstance().getContext(),
                String.valueOf(responseObj.result));
        return responseObj;
    }

    @Override
    public boolean throwProcessError() {
        // Always false here, the same answer ConfigAdvertisingTask gives.
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        /**
         * DeviceInfo as JSON.
         */
        public String device_info;
    }

    public static class ResJO extends AppServerResJO {
        public JsonElement result;
    }
}
