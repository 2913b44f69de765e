/*
 * Publishes a new topic by POST to DiscoveryAppServerUrl.PUBLISH_TOPIC, sending sid and uid as
 * query parameters and the topic's text, labels, coordinates, pictures and quotes in the body. The
 * created topic comes back in ResJO.result as a TopicResJo. Pictures are PhotoResJo entries, and
 * quotes use the same CommentQuoteData type that PublishCommentsTask sends.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.bean.Lables;
import cn.obnotra.iov.app.webapi.entity.PhotoResJo;
import cn.obnotra.iov.app.webapi.entity.TopicResJo;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * POST of a new topic: text, labels, position, pictures and quotes.
 */
public class PublishTopicTask extends AppServerRequest<PublishTopicTask.QueryParams, PublishTopicTask.BodyJO, PublishTopicTask.ResJO> {

    public PublishTopicTask(QueryParams queryParams, BodyJO body,
                            AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, DiscoveryAppServerUrl.PUBLISH_TOPIC, queryParams, true, body, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public String content;
        public ArrayList<Lables> lables;
        /**
         * lat and lng are primitive doubles, so a topic without a position holds 0.0 for both
         * rather than null.
         */
        public double lat;
        public double lng;
        public ArrayList<PhotoResJo> pics;
        public ArrayList<CommentQuoteData> quote;
    }

    public static class ResJO extends AppServerResJO {
        public TopicResJo result;
    }
}
