/*
 * Fetches an app's data for a car with a GET to a url the caller passes in, not a fixed constant.
 * As a ResponsePostProcessor, its process step takes the parsed reply and writes the result's JSON
 * text to SharedPreferences, keyed by appid and cid. It then returns the reply unchanged. Readers
 * of the stored data get text and must parse it again.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;
import com.google.gson.JsonElement;

/**
 * GET of an app's data for a car from the url the caller names. The data is saved as it came,
 * under the app's and the car's ids.
 */
public class DownloadXPDataTask extends AppServerRequest<DownloadXPDataTask.QueryParams, Void, DownloadXPDataTask.ResJO>
        implements ResponsePostProcessor<DownloadXPDataTask.QueryParams, Void, DownloadXPDataTask.ResJO> {

    public DownloadXPDataTask(String url, QueryParams queryParams,
                              AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        // The url argument replaces the endpoint constant that the other tasks pass.
        super(Request.Method.GET, url, queryParams, true, ResJO.class, taskCallback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO responseObj) throws Throwable {
        QueryParams queryParams = request.getQueryParams();
        SharedPreferencesUtils.saveXPData(AppHelper.getInstance().getContext(), queryParams.appid,
                queryParams.cid, String.valueOf(responseObj.result));
        return responseObj;
    }

    @Override
    public boolean throwProcessError() {
        // This returns false for throwProcessError, the switch that EnhancedRequest reads for
        // errors thrown by process.
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String appid;
        public String cid;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * The result is kept as a raw JsonElement, so app data of any shape can be saved without a
         * matching class.
         */
        public JsonElement result;
    }
}
