/*
 * Fetches a shared merged track's points by GET from DiscoveryAppServerUrl.MERGE_TRACK_POINTS,
 * naming the share by shareid next to sid and uid. Its reply reuses
 * QueryTrackPointsTask.ResJO.Result. A merged track therefore arrives as the same car id and
 * ordered Point list as a plain track, and the same code can read it.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of the points of a shared merged track.
 */
public class QueryMergeTrackPointsTask extends AppServerRequest<QueryMergeTrackPointsTask.QueryParams, Void, QueryMergeTrackPointsTask.ResJO> {

    public QueryMergeTrackPointsTask(QueryParams queryParams,
                                     AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.MERGE_TRACK_POINTS, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String shareid;
    }

    public static class ResJO extends AppServerResJO {
        public QueryTrackPointsTask.ResJO.Result result;
    }
}
