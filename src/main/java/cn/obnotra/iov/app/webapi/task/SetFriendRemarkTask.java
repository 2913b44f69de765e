/*
 * Sends the friend's fuid and the new remark in a POST body, with the session and user ids under
 * the query keys sid and uid. The reply is a plain AppServerResJO with no result data of its own.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST of the remark the user gives a friend.
 */
public class SetFriendRemarkTask extends AppServerRequest<SetFriendRemarkTask.QueryParams, SetFriendRemarkTask.BodyJO, AppServerResJO> {

    public SetFriendRemarkTask(QueryParams queryParams, BodyJO bodyJO, AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, UserAppServerUrl.SET_FRIEND_REMARK, queryParams, true, bodyJO, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public String fuid;
        /**
         * remark is sent as given; nothing here trims it, checks its length or rejects null.
         */
        public String remark;
    }
}
