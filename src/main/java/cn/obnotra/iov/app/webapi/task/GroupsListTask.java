package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.carloopers.data.GroupInfoEntity;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of a page of the groups that strangers can find, of one tag (all for none). The reply's
 * param is sent back for the next page.
 */
public class GroupsListTask extends AppServerRequest<GroupsListTask.QueryParams, Void, GroupsListTask.ResJO> {

    public GroupsListTask(QueryParams queryParams,
                          AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, GroupAppServerUrl.GROUPS_LIST, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * 1 for the first page, 0 for the next.
         */
        public int isfresh;
        public String tag;
        public String param;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public ArrayList<Group> grouplist;
            public String param;
        }

        public static class Group {
            public String gid;
            public String name;
            public String desc;
            public int membercount;
            /**
             * 1 when the current user is in the group.
             */
            public int ismember;

            public GroupInfoEntity revertData() {
                GroupInfoEntity entity = new GroupInfoEntity();
                entity.gid = gid;
                entity.name = name;
                entity.desc = desc;
                entity.memberCount = membercount;
                entity.isMember = ismember == 1;
                return entity;
            }
        }
    }
}
