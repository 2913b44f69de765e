/*
 * Fetches a shared track's points by GET from DiscoveryAppServerUrl.TRACK_POINTS, with shareid
 * picking the share and sid and uid as annotated query parameters. ResJO.Result and Point are also
 * the reply shape of QueryMergeTrackPointsTask, so changing them changes both tasks.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the points of a shared track.
 */
public class QueryTrackPointsTask extends AppServerRequest<QueryTrackPointsTask.QueryParams, Void, QueryTrackPointsTask.ResJO> {

    public QueryTrackPointsTask(QueryParams queryParams,
                                AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.TRACK_POINTS, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String shareid;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        /**
         * The shared track's car and the places it went through, in order.
         */
        public static class Result {
            public String cid;
            /**
             * Points stay in the order the server sends them; nothing here sorts them by time.
             */
            public ArrayList<Point> points;
        }

        public static class Point {
            /**
             * time is a long count of seconds, so multiply it by 1000 for a millisecond clock:
             * 1,500,000,000 becomes 1,500,000,000,000.
             */
            public String place;
            /**
             * When the car was there, in Unix seconds.
             */
            public long time;
        }
    }
}
