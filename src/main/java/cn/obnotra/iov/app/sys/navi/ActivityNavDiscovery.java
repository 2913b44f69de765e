package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Intent;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.mitenix.kartor3.R;

/**
 * Opens the discovery screens: topics, activities, groups.
 */
public final class ActivityNavDiscovery {
    /**
     * The group's profile editor, its member manager and the picker of a car to add to it are
     * not part of this app: they are reached by these actions.
     */
    public static final String ACTION_GROUP_EDIT = "cn.mitenix.kartor3.action.GROUP_EDIT";
    public static final String ACTION_GROUP_MEMBER_MANAGER = "cn.mitenix.kartor3.action.GROUP_MEMBER_MANAGER";
    public static final String ACTION_GROUP_ADD_CAR = "cn.mitenix.kartor3.action.GROUP_ADD_CAR";
    /**
     * The picker of a group tag is not part of this app either; it answers the tag picked as
     * IntentExtra's content.
     */
    public static final String ACTION_GROUP_SIFTING_TAG = "cn.mitenix.kartor3.action.GROUP_SIFTING_TAG";

    private static ActivityNavDiscovery sInstance;

    private ActivityNavDiscovery() {
    }

    public static synchronized ActivityNavDiscovery getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityNavDiscovery();
        }
        return sInstance;
    }

    /**
     * Edits the group's profile (name, picture ...).
     */
    public void startGroupEditActivity(Activity activity, GetGroupDetailTask.GroupInfo groupInfo, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_GROUP_EDIT);
        IntentExtra.setGroupInfo(intent, groupInfo);
        startByAction(activity, intent, pageInfo);
    }

    /**
     * The group's members, to remove (mode 2), to name admins (3) or to hand the group to (4).
     */
    public void startGroupMemberManagerActivity(Activity activity, String gid, int mode, int role, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_GROUP_MEMBER_MANAGER);
        IntentExtra.setGroupId(intent, gid);
        IntentExtra.setGroupMemberMode(intent, mode);
        IntentExtra.setGroupRole(intent, role);
        startByAction(activity, intent, pageInfo);
    }

    /**
     * Picks one of the user's cars to send its messages to the group.
     */
    public void startGroupAddCar(Activity activity, PageInfo pageInfo, String gid) {
        Intent intent = new Intent(ACTION_GROUP_ADD_CAR);
        IntentExtra.setGroupId(intent, gid);
        startByAction(activity, intent, pageInfo);
    }

    /**
     * Picks the tag of the groups to list, starting from the current one; the answer comes to
     * onActivityResult with requestCode.
     */
    public void startGroupSiftingTagActivity(Activity activity, PageInfo pageInfo, int requestCode, String tag) {
        Intent intent = new Intent(ACTION_GROUP_SIFTING_TAG);
        IntentExtra.setSearchTag(intent, tag);
        intent.setPackage(activity.getPackageName());
        IntentExtra.setPageInfo(intent, pageInfo);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.show(activity, activity.getString(R.string.function_unavailable));
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private void startByAction(Activity activity, Intent intent, PageInfo pageInfo) {
        intent.setPackage(activity.getPackageName());
        IntentExtra.setPageInfo(intent, pageInfo);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.show(activity, activity.getString(R.string.function_unavailable));
            return;
        }
        activity.startActivity(intent);
    }
}
