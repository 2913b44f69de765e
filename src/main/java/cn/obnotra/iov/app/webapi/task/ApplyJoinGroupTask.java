package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST of the user's request to join a group: they are a member at once, or once the owner
 * agrees (DiscoveryWebService.postAgreeGroupMsg, "apply_join").
 */
public class ApplyJoinGroupTask extends AppServerRequest<ApplyJoinGroupTask.QueryParams, ApplyJoinGroupTask.BodyJO, ApplyJoinGroupTask.ResJO> {

    public ApplyJoinGroupTask(QueryParams queryParams, BodyJO body,
                              AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, GroupAppServerUrl.APPLY_JOIN_GROUP, queryParams, true, body, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public String gid;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * 1 when the user is a member now, 0 while the request waits for the owner.
             */
            public int ismember;
        }
    }
}
