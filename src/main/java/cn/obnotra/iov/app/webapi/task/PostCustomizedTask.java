/*
 * Sends a customization protocol string as the POST body, with session, user and the last known
 * latitude and longitude in the query. In process, the result's JSON text is stored in shared
 * preferences, and the parsed reply is returned unchanged.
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
 * POST of a customization protocol (the body, sent as it is) with the last location in the
 * query. The customized data that comes back is saved as it came.
 */
public class PostCustomizedTask extends AppServerRequest<PostCustomizedTask.QueryParams, String, PostCustomizedTask.ResJO>
        implements ResponsePostProcessor<PostCustomizedTask.QueryParams, String, PostCustomizedTask.ResJO> {

    public PostCustomizedTask(QueryParams queryParams, String protocol,
                              AppServerTaskCallback<QueryParams, String, ResJO> taskCallback) {
        // protocol is passed through untouched as the body; this class neither builds nor
        // validates it.
        super(Request.Method.POST, CommonDataServerUrl.POST_CUSTOMIZED_DATA, queryParams, true, protocol, ResJO.class, taskCallback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, String, ResJO> request, ResJO responseObj) throws Throwable {
        // String.valueOf renders the JsonElement as text; a reply without a result stores the text
        // null.
        SharedPreferencesUtils.saveCustomizedData(AppHelper.getInstance().getContext(), String.valueOf(responseObj.result));
        return responseObj;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * Left unset, both stay 0.0 and are used as they are.
         */
        public double lat;
        public double lng;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Untyped, so whatever JSON shape the server returns is kept and stored intact.
         */
        public JsonElement result;
    }
}
