/*
 * POST that adds users to a chat group. The group id and the list of user ids go in the body and
 * the session pair in the query. Nothing comes back beyond AppServerResJO's status.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;

/**
 * Adds the user's friends to a conversation (group) the user is in.
 */
public class AddCircleMembersTask extends AppServerRequest<AddCircleMembersTask.QueryParams, AddCircleMembersTask.ReqBodyJO, AppServerResJO> {

    public AddCircleMembersTask(QueryParams queryParams, ReqBodyJO bodyJO,
                                AppServerTaskCallback<QueryParams, ReqBodyJO, AppServerResJO> callback) {
        super(Request.Method.POST, ChatAppServerUrl.ADD_MEMBERS, queryParams, true, bodyJO, AppServerResJO.class, callback);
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
         * Ids of the users to add, so several join in one request; gid names the conversation they
         * join.
         */
        public List<String> uids;
    }
}
