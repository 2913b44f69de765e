package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST of a discovery search: keyword and types ("-"-joined) in the query, sort and filters in the
 * body.
 */
public class SearchDiscoveryTask extends AppServerRequest<SearchDiscoveryTask.QueryParams, SearchDiscoveryTask.BodyJO, SearchDiscoveryTask.ResJO> {

    public SearchDiscoveryTask(QueryParams queryParams, BodyJO body,
                               AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, DiscoveryAppServerUrl.SEARCH, queryParams, true, body, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public double lat;
        public double lng;
        public String keyword;
        public String type;
        public int page;
        public int size;
    }

    public static class BodyJO {
        public String sort;
        public String distance;
        public String ptype;
    }

    public static class ResJO extends AppServerResJO {
    }
}
