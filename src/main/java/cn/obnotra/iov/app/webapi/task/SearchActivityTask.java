/*
 * Builds a GET to the activity search address and hands the reply, read as a ResJO, to the
 * callback. QueryParams sends the session and user ids under the keys sid and uid. city and
 * keyword carry no key annotation.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of the activities in a city that match a keyword.
 */
public class SearchActivityTask extends AppServerRequest<SearchActivityTask.QueryParams, Void, SearchActivityTask.ResJO> {

    public SearchActivityTask(QueryParams queryParams,
                              AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        // No body argument is passed, in line with the Void body type.
        super(Request.Method.GET, DiscoveryAppServerUrl.SEARCH_ACTIVITY, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String city;
        public String keyword;
    }

    /**
     * ResJO adds no fields, so only what AppServerResJO itself holds is read from the reply.
     */
    public static class ResJO extends AppServerResJO {
    }
}
