package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET for a group (conversation): its members and whether the user is reminded of its messages.
 */
public class GetGroupInfoAndMemberTask extends AppServerRequest<GetGroupInfoAndMemberTask.QueryParams, Void, GetGroupInfoAndMemberTask.ResJO> {

    public GetGroupInfoAndMemberTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> callback) {
        super(Request.Method.GET, GroupAppServerUrl.GET_GROUP_INFO_AND_MEMBER, queryParams, true, ResJO.class, callback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        @QueryParam(key = "gid")
        public String groupId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String gid;
            /**
             * "1" while the user is reminded of the group's messages, "0" when not.
             */
            public String remind;
            public ArrayList<Member> members;
        }

        public static class Member {
            public String mid;
            public String nickname;
            /**
             * The name the user gave the member, or empty.
             */
            public String remark;
            /**
             * The member's avatar.
             */
            public String path;
        }
    }
}
