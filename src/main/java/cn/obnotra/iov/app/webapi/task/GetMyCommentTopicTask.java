/*
 * Builds a GET to the discovery address listing topics the user commented on, with the session and
 * user ids and the page and size fields, and parses the reply into topics.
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
 * GET of the topics the user has commented on, one page at a time.
 */
public class GetMyCommentTopicTask extends AppServerRequest<GetMyCommentTopicTask.QueryParams, Void, GetMyCommentTopicTask.ResJO> {

    public GetMyCommentTopicTask(QueryParams queryParams,
                                 AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.MY_COMMENT_TOPIC_LIST, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * page and size are ints left at 0 when unset, so set both before each load; size is how
         * many topics one page asks for.
         */
        public int page;
        public int size;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * One TopicResJo per topic; null when the reply has no result.
         */
        public ArrayList<TopicResJo> result;
    }
}
