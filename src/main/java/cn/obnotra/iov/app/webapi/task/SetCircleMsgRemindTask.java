/*
 * Posts the group id and a remind flag in the body, with the session and user ids under the query
 * keys sid and uid. The reply is read as a plain AppServerResJO, so only its common fields tell
 * whether the change took effect.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * Turns the reminders of a conversation's (group's) messages on (1) or off (0) for the user.
 */
public class SetCircleMsgRemindTask extends AppServerRequest<SetCircleMsgRemindTask.QueryParams, SetCircleMsgRemindTask.ReqBodyJO, AppServerResJO> {

    public SetCircleMsgRemindTask(QueryParams queryParams, ReqBodyJO bodyJO,
                                  AppServerTaskCallback<QueryParams, ReqBodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, ChatAppServerUrl.SET_MSG_REMIND, queryParams, true, bodyJO, AppServerResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class ReqBodyJO {
        public String gid;
        /**
         * remind is an int, so a body where it is never set carries 0, which turns reminders off.
         */
        public int remind;
    }
}
