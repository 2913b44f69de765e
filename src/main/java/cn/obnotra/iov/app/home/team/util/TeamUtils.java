/*
 * Keeps a process-wide set of group ids that are on a team trip, filled only from successful
 * status replies. getGroupTeamStatus sends the ids to GroupWebService. On success, each returned
 * entry adds or removes its gid, and then the callback gets the raw list. isInTeam only reads the
 * set, so it answers false for any group that no reply has marked yet.
 */
package cn.obnotra.iov.app.home.team.util;

import android.content.Context;

import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GroupTeamStatusTask;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Asks the server which groups are on a team trip and remembers the answer.
 */
public final class TeamUtils {
    /**
     * Backed by ConcurrentHashMap, so lookups and updates need no external locking.
     */
    private static final Set<String> IN_TEAM = ConcurrentHashMap.newKeySet();

    private TeamUtils() {
    }

    public static boolean isInTeam(String groupId) {
        return IN_TEAM.contains(groupId);
    }

    public static void getGroupTeamStatus(Context context, String flag, ArrayList<String> groupIds,
                                          final TeamStatusCallback callback) {
        GroupWebService.getInstance().getGroupTeamStatus(groupIds,
                new MyAppServerGetTaskCallback<GroupTeamStatusTask.QueryParams, GroupTeamStatusTask.ResJO>() {
                    @Override
                    public void onSuccess(GroupTeamStatusTask.QueryParams queryParams, Void body,
                                          GroupTeamStatusTask.ResJO result) {
                        // A reply with no result or no list returns early; neither the set nor the
                        // callback is touched.
                        if (result.result == null || result.result.list == null) {
                            return;
                        }
                        for (GroupTeamStatusTask.ResJO.Result.GroupStatusInfo info : result.result.list) {
                            // Status 1 marks a group as in team, and any other value removes it;
                            // e.g. status 0 for gid "g1" drops "g1" if present.
                            if (info.status == 1) {
                                IN_TEAM.add(info.gid);
                            } else {
                                IN_TEAM.remove(info.gid);
                            }
                        }
                        // Runs after the set is updated, so isInTeam already reflects this reply
                        // inside the callback.
                        callback.teamStatus(result.result.list);
                    }
                });
    }
}
