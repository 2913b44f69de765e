package cn.obnotra.iov.app.webapi.callback;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;

/**
 * Keeps the group's members in GroupData (the chat screens show their names); screens that show
 * the group themselves extend it and call super.
 */
public class GetGroupInfoAndMemberTaskCallback
        extends MyAppServerGetTaskCallback<GetGroupInfoAndMemberTask.QueryParams, GetGroupInfoAndMemberTask.ResJO> {

    @Override
    public void onSuccess(GetGroupInfoAndMemberTask.QueryParams queryParams, Void body,
                          GetGroupInfoAndMemberTask.ResJO resJO) {
        if (resJO != null && resJO.result != null) {
            AppHelper.getInstance().getGroupData().saveGroupInfo(queryParams.userId, queryParams.groupId, resJO.result);
        }
    }
}
