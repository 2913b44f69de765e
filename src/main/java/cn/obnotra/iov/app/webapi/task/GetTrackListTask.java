/*
 * Lists a car's tracks within a time window using a GET filtered by car id, track type, start, end
 * and keyword. Each reply item gives a track's id, its start and end, and its from and to values.
 */
package cn.obnotra.iov.app.webapi.task;

import java.util.ArrayList;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of the car's tracks started between start and end (seconds), newest first.
 */
public class GetTrackListTask extends AppServerRequest<GetTrackListTask.QueryParams, Void, GetTrackListTask.ResJO> {

    public GetTrackListTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_TRACK_LIST, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String cid;
        /**
         * 0 all, 1 merged, 2 collected.
         */
        public int type;
        /**
         * start and end bound the window in seconds; this class passes them through unchecked,
         * even if end precedes start.
         */
        public long start;
        public long end;
        public String keyword;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<Track> result;
    }

    /**
     * Declared beside ResJO rather than inside it, so other code names it as
     * GetTrackListTask.Track.
     */
    public static class Track {
        public String tid;
        public long start;
        public long end;
        public String from;
        public String to;
    }
}
