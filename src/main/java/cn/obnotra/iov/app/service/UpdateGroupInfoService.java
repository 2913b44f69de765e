/*
 * Takes a user id and a set of group ids in an intent and, on the IntentService's worker thread,
 * asks the server for each group's info and members, storing each successful result in the app's
 * group data under that user. putGroupIds packs the extras and starts the service, and
 * onHandleIntent reads them back under the same two keys.
 */
package cn.obnotra.iov.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.GroupWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.GetGroupInfoAndMemberTask;

import java.util.ArrayList;
import java.util.Set;

/**
 * Fetches the details of groups the app has none for yet and keeps them in GroupData.
 */
public class UpdateGroupInfoService extends IntentService {
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_GROUP_IDS = "groupIds";

    public UpdateGroupInfoService() {
        super(UpdateGroupInfoService.class.getSimpleName());
    }

    public static void putGroupIds(Context context, String userId, Set<String> groupIds) {
        Intent intent = new Intent(context, UpdateGroupInfoService.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        // The Set is copied into an ArrayList because intent extras carry string lists, not sets;
        // being a set, it holds no duplicates, so no group is requested twice.
        intent.putStringArrayListExtra(EXTRA_GROUP_IDS, new ArrayList<>(groupIds));
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String userId = intent.getStringExtra(EXTRA_USER_ID);
        for (final String groupId : intent.getStringArrayListExtra(EXTRA_GROUP_IDS)) {
            GroupWebService.getInstance().getGroupInfoAndMember(true, groupId,
                    new MyAppServerGetTaskCallback<GetGroupInfoAndMemberTask.QueryParams, GetGroupInfoAndMemberTask.ResJO>() {
                        @Override
                        public void onSuccess(GetGroupInfoAndMemberTask.QueryParams queryParams, Void body,
                                              GetGroupInfoAndMemberTask.ResJO result) {
                            // Each callback captures its own groupId and the shared userId, so
                            // results arriving in any order are saved under the right group; only
                            // a success stores anything here.
                            AppHelper.getInstance().getGroupData().saveGroupInfo(userId, groupId, result.result);
                        }
                    });
        }
    }
}
