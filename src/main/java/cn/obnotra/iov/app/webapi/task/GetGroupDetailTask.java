package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.entity.BindCarResJo;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * GET of a group's settings as the current user sees them, with the user's role in it.
 */
public class GetGroupDetailTask extends AppServerRequest<GetGroupDetailTask.QueryParams, Void, GetGroupDetailTask.ResJO> {

    public GetGroupDetailTask(QueryParams queryParams,
                              AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, GroupAppServerUrl.GROUP_DETAIL, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String gid;
    }

    public static class ResJO extends AppServerResJO {
        public GroupInfo result;
    }

    /**
     * A group, passed between the group screens in intents.
     */
    public static class GroupInfo implements Serializable {
        /**
         * The role of the group's owner.
         */
        public static final int ROLE_OWNER = 1;

        public String gid;
        public String name;
        public String desc;
        public int membercount;
        public String address;
        /**
         * Who may join: 1 anyone, 2 those an admin lets in, 3 nobody.
         */
        public int needcheck;
        /**
         * 1 when strangers can find the group by search.
         */
        public int ispublic;
        /**
         * 1 when the members' cars' fire alerts are sent to the group.
         */
        public int dxhuo_switch;
        /**
         * 1 when the group is a team (its members share their positions).
         */
        public int gx_switch;
        /**
         * The current user's role: 1 owner, 2 admin, 3 member, 0 not a member.
         */
        public int role;
        /**
         * "0" when the user turned the reminders of the group's messages off.
         */
        public String remind;
        /**
         * The members' avatars (paths), and their cars.
         */
        public ArrayList<String> avatars;
        public ArrayList<BindCarResJo> cars;

        /**
         * Whether the current user owns the group.
         */
        public boolean isMonster() {
            return role == ROLE_OWNER;
        }
    }
}
