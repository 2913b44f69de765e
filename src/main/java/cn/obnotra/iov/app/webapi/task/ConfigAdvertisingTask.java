/*
 * POST asking for the launch ads of a city and a province. As a ResponsePostProcessor, it gets the
 * parsed reply in process, stores the result in shared preferences and hands the same object on to
 * the callback unchanged.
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
 * POST asking for the launch ads of the user's city and province. The ad config that comes back
 * is saved as it came, for the next launch.
 */
public class ConfigAdvertisingTask extends AppServerRequest<ConfigAdvertisingTask.QueryParams, ConfigAdvertisingTask.BodyJO, ConfigAdvertisingTask.ResJO>
        implements ResponsePostProcessor<ConfigAdvertisingTask.QueryParams, ConfigAdvertisingTask.BodyJO, ConfigAdvertisingTask.ResJO> {

    public ConfigAdvertisingTask(QueryParams queryParams, BodyJO bodyJO,
                                 AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, CommonDataServerUrl.CONFIG_ADVERTISING, queryParams, true, bodyJO, ResJO.class, taskCallback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, BodyJO, ResJO> request, ResJO responseObj) throws Throwable {
        // String.valueOf stores the JsonElement as its JSON text, whatever shape the config has; a
        // missing result is stored as the text "null". The Context comes from the AppHelper
        // singleton, not from the request.
        SharedPreferencesUtils.saveAdvertisingConfig(AppHelper.getInstance().getContext(), String.valueOf(responseObj.result));
        return responseObj;
    }

    @Override
    public boolean throwProcessError() {
        // Always false here, the same answer CheckVersionUpdateTask gives.
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        /**
         * Region codes as Strings; the ads asked for depend on these two values.
         */
        public String city_code;
        public String province_code;
    }

    public static class ResJO extends AppServerResJO {
        public JsonElement result;
    }
}
