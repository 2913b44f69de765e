/*
 * Sends a comment or a reply to DiscoveryAppServerUrl.PUBLISH_COMMENT as a POST, with sid and uid
 * as annotated query parameters and the comment's fields in the body. The comment the server
 * creates comes back in ResJO.result as a CommentResJo. Callers fill QueryParams and BodyJO, then
 * pass them with a callback typed on all three classes.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.entity.CommentResJo;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * POST of a comment on an object, or of a reply to a comment or user, with quotes and an emoji.
 */
public class PublishCommentsTask extends AppServerRequest<PublishCommentsTask.QueryParams, PublishCommentsTask.BodyJO, PublishCommentsTask.ResJO> {

    public PublishCommentsTask(QueryParams queryParams, BodyJO body,
                               AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, DiscoveryAppServerUrl.PUBLISH_COMMENT, queryParams, true, body, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    /**
     * lng and lat are primitive doubles, so a comment sent without a position holds 0.0 for both
     * rather than null, while quote and phiz stay null unless set.
     */
    public static class BodyJO {
        public String objtype;
        public String objid;
        public String subuserid;
        public String subusertype;
        public String replyobjid;
        public String replytype;
        public String replycontent;
        public double lng;
        public double lat;
        public ArrayList<CommentQuoteData> quote;
        public String phiz;
    }

    public static class ResJO extends AppServerResJO {
        public CommentResJo result;
    }
}
