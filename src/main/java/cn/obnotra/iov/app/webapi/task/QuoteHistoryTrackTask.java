package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.entity.QuoteResJo;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST for a quote of a car's history track (body type "2") or of a route given to someone (type
 * "15"), to attach to a topic.
 */
public class QuoteHistoryTrackTask extends AppServerRequest<QuoteHistoryTrackTask.QueryParams, QuoteHistoryTrackTask.BodyJO, QuoteHistoryTrackTask.ResJO> {

    public QuoteHistoryTrackTask(QueryParams queryParams, BodyJO body,
                                 AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, DiscoveryAppServerUrl.QUOTE, queryParams, true, body, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public String cid;
        /**
         * Which kind of quote the server makes; see DiscoveryWebService.
         */
        public String type;
        public Data data;
    }

    /**
     * The body's data: what to quote, the track's id (GetTrackListTask.Track.tid).
     */
    public static class Data {
        public String tid;
    }

    public static class ResJO extends AppServerResJO {
        public QuoteResJo result;
    }
}
