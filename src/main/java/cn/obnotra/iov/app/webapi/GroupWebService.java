/*
 * Builds the app server's group requests: group details and members, group settings, the user's
 * cars in a group, the list of groups that can be found, and team-trip status. Each method fills a
 * QueryParams with the current user id and session id plus its own arguments, wraps it in a task
 * and runs it through VolleyRequestManager. Results reach the caller only through the callback.
 * editGroupInfo, getGroupsList and getGroupTeamStatus pass true as execute's first argument. The
 * other methods pass on the caller's flag. init must run before getInstance, which otherwise
 * throws.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;
import android.text.TextUtils;

import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;

import java.util.List;
import java.util.Map;
import cn.obnotra.iov.app.webapi.task.EditGroupInfoTask;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;
import cn.obnotra.iov.app.webapi.task.GetUserCarGroupMessageTask;
import cn.obnotra.iov.app.webapi.task.GroupsListTask;
import cn.obnotra.iov.app.webapi.task.GroupTeamStatusTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Singleton facade over the app server's calls; results come back only through the callbacks.
 */
public final class GroupWebService extends WebService {
    private static GroupWebService sInstance;

    private GroupWebService(Context context) {
        super(context);
    }

    public static GroupWebService getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            throw new RuntimeException(":必须先调用init方法");
        }
    }

    /**
     * Replaces any earlier instance and keeps only the application context, so no Activity is held
     * by the singleton.
     */
    public static void init(Context context) {
        sInstance = new GroupWebService(context.getApplicationContext());
    }

    /**
     * Fetches a group's details and members.
     */
    public void getGroupInfoAndMember(boolean taskHasApiId, String groupId,
                                      AppServerTaskCallback<GetGroupInfoAndMemberTask.QueryParams, Void, GetGroupInfoAndMemberTask.ResJO> callback) {
        final GetGroupInfoAndMemberTask.QueryParams queryParams = new GetGroupInfoAndMemberTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        // The group id is sent in the query. The task gets no body, which matches the Void body
        // type of its callback.
        queryParams.groupId = groupId;

        final GetGroupInfoAndMemberTask task = new GetGroupInfoAndMemberTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, task, null);
    }

    /**
     * Fetches a group's settings and the user's role in it.
     */
    public void getGroupDetail(boolean connectNow, String gid,
                               AppServerGetTaskCallback<GetGroupDetailTask.QueryParams, GetGroupDetailTask.ResJO> callback) {
        GetGroupDetailTask.QueryParams queryParams = new GetGroupDetailTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        // connectNow is used here the same way taskHasApiId is used in the methods above: it is
        // forwarded unchanged as execute's first argument.
        queryParams.gid = gid;

        GetGroupDetailTask task = new GetGroupDetailTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Changes the group settings set in the builder; always sent at once.
     */
    public void editGroupInfo(EditGroupInfoTask.BodyJOBuilder builder,
                              AppServerTaskCallback<EditGroupInfoTask.QueryParams, Map<String, Object>, EditGroupInfoTask.ResJO> callback) {
        EditGroupInfoTask.QueryParams queryParams = new EditGroupInfoTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();

        // The body is the map the builder has collected, so only the settings the caller put into
        // the builder are sent. The builder is read once, at this call.
        EditGroupInfoTask task = new EditGroupInfoTask(queryParams, builder.getBodyJO(), callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Fetches the user's cars in the group and what each sends to it.
     */
    public void getQueryInfoSetting(boolean connectNow, String gid,
                                    AppServerGetTaskCallback<GetUserCarGroupMessageTask.QueryParams, GetUserCarGroupMessageTask.ResJO> callback) {
        GetUserCarGroupMessageTask.QueryParams queryParams = new GetUserCarGroupMessageTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.gid = gid;

        GetUserCarGroupMessageTask task = new GetUserCarGroupMessageTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(connectNow, task, null);
    }

    /**
     * Fetches a page of the groups strangers can find, of the tag (all for null); always sent at
     * once.
     *
     * @param isfresh 1 for the first page, 0 for the page after param
     */
    public void getGroupsList(int isfresh, String tag, String param,
                              AppServerGetTaskCallback<GroupsListTask.QueryParams, GroupsListTask.ResJO> callback) {
        GroupsListTask.QueryParams queryParams = new GroupsListTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        // isfresh, tag and param are sent as given. To get the next page, the caller passes 0 with
        // the param of the previous page. To get the first page, it passes 1.
        queryParams.isfresh = isfresh;
        queryParams.tag = tag;
        queryParams.param = param;

        GroupsListTask task = new GroupsListTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Asks which of the groups are on a team trip now.
     */
    public void getGroupTeamStatus(List<String> groupIds,
                                   AppServerGetTaskCallback<GroupTeamStatusTask.QueryParams, GroupTeamStatusTask.ResJO> callback) {
        GroupTeamStatusTask.QueryParams queryParams = new GroupTeamStatusTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        // Group ids are joined into one comma-separated query value. For example, ["g1", "g2",
        // "g3"] becomes "g1,g2,g3", and an empty list gives an empty string.
        queryParams.gids = TextUtils.join(",", groupIds);

        GroupTeamStatusTask task = new GroupTeamStatusTask(queryParams, callback);
        // Runs with true as execute's first argument, like the other methods in this class that
        // take no flag from the caller.
        VolleyRequestManager.getInstance().execute(true, task, null);
    }
}
