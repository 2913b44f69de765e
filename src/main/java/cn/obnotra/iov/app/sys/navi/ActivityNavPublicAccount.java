package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;

/**
 * Opens the public accounts' screens.
 */
public final class ActivityNavPublicAccount {
    /**
     * The chat with a public account is not part of this app: it is reached by this action, with
     * the account in the extras "publicId", "groupId", "publicName" and "message".
     */
    public static final String ACTION_PUBLIC_CHAT = "cn.mitenix.kartor3.action.PUBLIC_CHAT";

    private static ActivityNavPublicAccount sInstance;

    private ActivityNavPublicAccount() {
    }

    public static synchronized ActivityNavPublicAccount getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityNavPublicAccount();
        }
        return sInstance;
    }

    /**
     * The chat with a public account (its id, its chat group and its name); message, when not
     * null, is put in the input box.
     */
    public void startPublicChatActivity(Activity activity, String publicId, String groupId,
                                        String publicName, String message) {
        Intent intent = new Intent(ACTION_PUBLIC_CHAT);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("publicId", publicId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("publicName", publicName);
        intent.putExtra("message", message);
        if (!ActivityNavCommon.canStart(activity, intent)) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * The page of a public account is not part of this app: it is reached by this action, with
     * the account in the extras "publicId" and "publicName".
     */
    public static final String ACTION_PUBLIC_DETAIL = "cn.mitenix.kartor3.action.PUBLIC_DETAIL";

    public void startPublicDetailActivity(Context context, String publicId, String publicName, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_PUBLIC_DETAIL);
        intent.setPackage(context.getPackageName());
        intent.putExtra("publicId", publicId);
        intent.putExtra("publicName", publicName);
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(context, intent)) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * The public accounts to search and follow (publics.PublicAccountSearchListActivity), reached
     * by this action, with the text to share in the extra "message" (or null) and "forShare".
     */
    public static final String ACTION_PUBLIC_ACCOUNT_LIST = "cn.mitenix.kartor3.action.PUBLIC_ACCOUNT_LIST";

    public void startPublicAccount(Activity activity, String message, PageInfo pageInfo, boolean forShare) {
        Intent intent = new Intent(ACTION_PUBLIC_ACCOUNT_LIST);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("message", message);
        intent.putExtra("forShare", forShare);
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(activity, intent)) {
            return;
        }
        activity.startActivity(intent);
    }
}
