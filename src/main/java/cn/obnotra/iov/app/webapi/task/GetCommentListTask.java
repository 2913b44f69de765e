/*
 * Lists the comments on an object from DiscoveryAppServerUrl.COMMENT_LIST by GET. The object is
 * picked by objectId and type, and param carries the paging position. The reply is a list of
 * CommentResJo.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.entity.CommentResJo;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the comments on an object of the given type; param is the caller's paging position.
 */
public class GetCommentListTask extends AppServerRequest<GetCommentListTask.QueryParams, Void, GetCommentListTask.ResJO> {

    public GetCommentListTask(QueryParams queryParams,
                              AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.COMMENT_LIST, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * objectId is read together with type; neither field carries a QueryParam annotation.
         */
        public String objectId;
        public String type;
        /**
         * This is a string the caller controls for paging; the task passes it on as it is.
         */
        public String param;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Each element is a CommentResJo.
         */
        public ArrayList<CommentResJo> result;
    }
}
