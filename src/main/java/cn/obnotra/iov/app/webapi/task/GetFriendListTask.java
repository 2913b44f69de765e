/*
 * Builds a GET to the user server's friend-list address, with the session and user ids as query
 * fields, and parses the reply's result into a list of friends.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the user's friends.
 */
public class GetFriendListTask extends AppServerRequest<GetFriendListTask.QueryParams, Void, GetFriendListTask.ResJO> {

    public GetFriendListTask(QueryParams queryParams,
                             AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, UserAppServerUrl.GET_FRIEND_LIST, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Each Friend carries only a uid and a nickname; Gson leaves the list null when the reply
         * has no result field, so check it before iterating.
         */
        public ArrayList<Friend> result;

        public static class Friend {
            public String uid;
            public String nickname;
        }
    }
}
