/*
 * Asks in one GET whether each of several groups is on a team trip. The group ids go out as a
 * single comma-joined string, and the reply comes back as a list of per-group gid and status
 * pairs.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;

/**
 * GET of whether each of the groups is on a team trip now.
 */
public class GroupTeamStatusTask extends AppServerRequest<GroupTeamStatusTask.QueryParams, Void, GroupTeamStatusTask.ResJO> {

    public GroupTeamStatusTask(QueryParams queryParams,
                               AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, GroupAppServerUrl.GROUP_TEAM_STATUS, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * Group ids, comma separated.
         */
        public String gids;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * Each entry carries its own gid, so read status by gid; for example, gids "g1,g2"
             * gives items for g1 and g2 whose status is 1 or 0.
             */
            public List<GroupStatusInfo> list;

            public static class GroupStatusInfo {
                public String gid;
                /**
                 * 1 on a team trip, 0 not.
                 */
                public int status;
            }
        }
    }
}
