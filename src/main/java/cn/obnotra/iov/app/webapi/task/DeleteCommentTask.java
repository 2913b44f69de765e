/*
 * Deletes one comment with a GET to DiscoveryAppServerUrl.DELETE_COMMENT. Everything, the comment
 * id included, rides in the query, so the body type is Void. The callback receives a plain
 * AppServerResJO.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET that deletes one of the user's comments.
 */
public class DeleteCommentTask extends AppServerRequest<DeleteCommentTask.QueryParams, Void, AppServerResJO> {

    public DeleteCommentTask(QueryParams queryParams,
                             AppServerTaskCallback<QueryParams, Void, AppServerResJO> taskCallback) {
        // This is the body-less form of the base constructor: it takes no body argument, only the
        // query object and the reply class.
        super(Request.Method.GET, DiscoveryAppServerUrl.DELETE_COMMENT, queryParams, true, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * Unlike sessionId and userId it carries no QueryParam annotation, so it is not given a
         * short key.
         */
        public String commentId;
    }
}
