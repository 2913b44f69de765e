/*
 * Requests one topic's details with a GET whose query carries the session, the user and the topic
 * id, and parses the reply's result into the shared TopicResJo type.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of one topic.
 */
public class GetTopicDetailTask extends AppServerRequest<GetTopicDetailTask.QueryParams, Void, GetTopicDetailTask.ResJO> {

    public GetTopicDetailTask(QueryParams queryParams,
                              AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.TOPIC_DETAIL, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * Unannotated, unlike the two fields above, which go out under the keys sid and uid.
         */
        public String topicId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * The same TopicResJo type that each item of the topic list uses.
         */
        public TopicResJo result;
    }
}
