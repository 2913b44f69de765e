/*
 * Builds a GET to the common-data hot-city address with the session and user ids as query fields,
 * and keeps the answer unparsed.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.google.gson.JsonElement;

/**
 * GET of the hot cities offered first when a city is chosen.
 */
public class GetHotCityTask extends AppServerRequest<GetHotCityTask.QueryParams, Void, GetHotCityTask.ResJO> {

    public GetHotCityTask(QueryParams queryParams,
                          AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CommonDataServerUrl.GET_HOT_CITY, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * result stays a raw JsonElement, so the shape of the city list is left for the caller to
         * read; it is null when the reply has no result field.
         */
        public JsonElement result;
    }
}
