/*
 * Callback that is handed the list of group team statuses after a successful query.
 */
package cn.obnotra.iov.app.home.team.util;

import cn.obnotra.iov.app.webapi.task.GroupTeamStatusTask;

import java.util.List;

public interface TeamStatusCallback {
    void teamStatus(List<GroupTeamStatusTask.ResJO.Result.GroupStatusInfo> infoList);
}
