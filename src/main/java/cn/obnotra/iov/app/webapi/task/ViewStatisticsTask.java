/*
 * Builds the POST that records one view of an object with the discovery calls. The constructor
 * fixes the method and the VIEW_STATISTICS path, then passes the query, body and callback to
 * AppServerRequest. QueryParams sends the ids under sid and uid; BodyJO names the object.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST that counts one view of an object.
 */
public class ViewStatisticsTask extends AppServerRequest<ViewStatisticsTask.QueryParams, ViewStatisticsTask.BodyJO, AppServerResJO> {

    public ViewStatisticsTask(QueryParams queryParams, BodyJO body,
                              AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, DiscoveryAppServerUrl.VIEW_STATISTICS, queryParams, true, body, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        /**
         * objid and type are both plain strings.
         */
        public String objid;
        public String type;
    }
}
