package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.push.model.PushLockEntity;
import cn.obnotra.iov.app.setting.PrivacyActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;

/**
 * Opens the user's screens.
 */
public final class ActivityNavUser {
    private static final String EXTRA_PUSH_LOCK_ENTITY = "pushLockEntity";

    private static ActivityNavUser sInstance;

    private ActivityNavUser() {
    }

    public static synchronized ActivityNavUser getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityNavUser();
        }
        return sInstance;
    }

    /**
     * Shows a push message on the lock screen. The lock-screen message screen is not in the app
     * yet, so MainActivity opens, with the message in the extra "pushLockEntity".
     */
    public void starLockMessageActivity(Context context, PushLockEntity entity) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PUSH_LOCK_ENTITY, entity);
        context.startActivity(intent);
    }

    /**
     * Back to the privacy settings, closing the screens opened above them.
     */
    public void starPrivacyClearTop(Context context, PageInfo pageInfo) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }

    /**
     * The user's home page (user.FriendHomeActivity, named by class name), with their id and
     * nickname; fromChat is true when it is opened from the chat with them.
     */
    public void startUserInfo(Activity activity, String userId, String nickname, boolean fromChat, PageInfo pageInfo) {
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.obnotra.iov.app.user.FriendHomeActivity");
        IntentExtra.setUserId(intent, userId);
        IntentExtra.setTitle(intent, nickname);
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(activity, intent)) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Editing one text item (an id or licence number, user.CommonUserItemEditActivity) is reached by
     * this action, with the request code telling the item, its value, and upperCase to write
     * letters in capitals; it returns the text in IntentExtra's content (and car driving number).
     */
    public static final String ACTION_COMMON_USER_ITEM_EDIT = "cn.mitenix.kartor3.action.COMMON_USER_ITEM_EDIT";

    public void starCommonUserItemEditActivity(Activity activity, int requestCode, String value,
                                               boolean upperCase, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_COMMON_USER_ITEM_EDIT);
        intent.setPackage(activity.getPackageName());
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setContent(intent, value);
        intent.putExtra("upperCase", upperCase);
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(activity, intent)) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The user's home page (user.FriendHomeActivity, named by class name) opened from a list or a
     * topic rather than from a public account; from is the screen it is opened from (102 the
     * map page, -1 another).
     */
    public void startFriendHomeNotFromPublic(Context context, String userId, String nickname, PageInfo pageInfo, int from) {
        Intent intent = new Intent();
        intent.setClassName(context, "cn.obnotra.iov.app.user.FriendHomeActivity");
        IntentExtra.setUserId(intent, userId);
        IntentExtra.setTitle(intent, nickname);
        IntentExtra.setPageFrom(intent, from);
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(context, intent)) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * The picker of the user's interest labels, the chat with a friend, a user's QR code and their
     * grades are not part of this app: they are reached by these actions, with the user's id.
     */
    public static final String ACTION_INTEREST_TAG = "cn.mitenix.kartor3.action.INTEREST_TAG";
    public static final String ACTION_FRIEND_CHAT = "cn.mitenix.kartor3.action.FRIEND_CHAT";
    public static final String ACTION_USER_QRCODE = "cn.mitenix.kartor3.action.USER_QRCODE";
    public static final String ACTION_USER_GRADES = "cn.mitenix.kartor3.action.USER_GRADES";
    /**
     * The picker of the group chats to start one with friends (not part of this app either).
     */
    public static final String ACTION_FOCUS_CIRCLES = "cn.mitenix.kartor3.action.FOCUS_CIRCLES";

    public void startFocusCirclesForAddfriend(Activity activity, PageInfo pageInfo) {
        startByAction(activity, ACTION_FOCUS_CIRCLES, null, pageInfo);
    }

    public void startByAction(Activity activity, String action, String userId, PageInfo pageInfo) {
        Intent intent = new Intent(action);
        intent.setPackage(activity.getPackageName());
        IntentExtra.setUserId(intent, userId);
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(activity, intent)) {
            return;
        }
        activity.startActivity(intent);
    }
}
