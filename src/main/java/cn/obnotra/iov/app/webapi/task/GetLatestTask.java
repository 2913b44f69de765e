/*
 * Builds a GET to the discovery latest-news address for one friend, with the caller's own session
 * and user ids, and parses the reply into a list of topics.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of a friend's latest news; param is the caller's paging position.
 */
public class GetLatestTask extends AppServerRequest<GetLatestTask.QueryParams, Void, GetLatestTask.ResJO> {

    public GetLatestTask(QueryParams queryParams,
                         AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.LATEST_NEWS, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * friendUserId picks whose news is fetched while userId stays the caller's own; neither it
         * nor param carries a QueryParam annotation.
         */
        public String friendUserId;
        public String param;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * The list holds one TopicResJo per item and is null when the reply omits it.
         */
        public ArrayList<TopicResJo> result;
    }
}
