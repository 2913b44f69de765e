package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Intent;

import cn.obnotra.iov.app.chat.CarChatActivity;
import cn.obnotra.iov.app.chat.MapNavigatorActivity;
import cn.obnotra.iov.app.chat.ServiceProviderChatActivity;
import cn.obnotra.iov.app.chat.ui.ViewChatPhotosActivity;
import cn.obnotra.iov.app.chat.util.ChatType;
import cn.obnotra.iov.app.data.content.CircleCarPermissionTemplate;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.webview.ShareWebViewActivity;

/**
 * Opens the chat screens.
 */
public final class ActivityNavChat {
    private static ActivityNavChat sInstance;

    private ActivityNavChat() {
    }

    public static synchronized ActivityNavChat getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityNavChat();
        }
        return sInstance;
    }

    /**
     * The car's group chat.
     */
    public void startCarChat(Activity activity, String groupId, String carId, PageInfo pageInfo) {
        Intent intent = new Intent(activity, CarChatActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivity(intent);
    }

    /**
     * The chat with a service provider: its conversation and the provider's name and id.
     */
    public void startServiceProviderChat(Activity activity, String groupId, String groupType, String merchantName,
                                         String merchantId, PageInfo pageInfo) {
        Intent intent = new Intent(activity, ServiceProviderChatActivity.class);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setMerchantName(intent, merchantName);
        IntentExtra.setMerchantId(intent, merchantId);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivity(intent);
    }

    /**
     * The turn-by-turn guide of the route just launched.
     */
    public void startMapNavigator(Activity activity) {
        activity.startActivity(new Intent(activity, MapNavigatorActivity.class));
    }

    /**
     * The conversation's pictures, opened at the message's.
     */
    public void startViewChatPhotos(Activity activity, String groupId, String msgId) {
        Intent intent = new Intent(activity, ViewChatPhotosActivity.class);
        IntentExtra.setChatType(intent, ChatType.GROUP);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setMessageId(intent, msgId);
        activity.startActivity(intent);
    }

    /**
     * What one car sends to a group (chat.UpdateCarPermissionActivity, its template): reached by
     * this action, with the car, the group, the template (or null for a new one) and the mode in
     * IntentExtra's extras.
     */
    public static final String ACTION_CIRCLE_CAR_PERMISSION = "cn.mitenix.kartor3.action.CIRCLE_CAR_PERMISSION";

    public void startCircleCarPermission(Activity activity, String carId, String groupId,
                                         CircleCarPermissionTemplate template, int mode, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_CIRCLE_CAR_PERMISSION);
        intent.setPackage(activity.getPackageName());
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setCarPermissionModel(intent, template);
        IntentExtra.setCircleCarPermissionMode(intent, mode);
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(activity, intent)) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Picking friends to add to a conversation (mainmenu.ChooseFriendActivity): reached by this
     * action, with the group and its type ("1" a friend chat) in IntentExtra's extras.
     */
    public static final String ACTION_CIRCLE_ADD_FRIEND = "cn.mitenix.kartor3.action.CIRCLE_ADD_FRIEND";

    public void startCircleAddFriendActivity(Activity activity, String groupId, String groupType, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_CIRCLE_ADD_FRIEND);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        startByAction(activity, intent, pageInfo);
    }

    /**
     * A news card's article page, which shares the card with its title and summary.
     */
    public void startCardNewsDetailAbleToShare(Activity activity, String title, String url, String summary,
                                               MessageBody.NewsCard newsCard, PageInfo pageInfo) {
        Intent intent = new Intent(activity, ShareWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setWebViewShareType(intent, ShareWebViewActivity.ShareType.NEWS);
        IntentExtra.setNewsCardObj(intent, newsCard);
        IntentExtra.setTitle(intent, title);
        IntentExtra.setContent(intent, summary);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivity(intent);
    }

    /**
     * The car's important messages and the car chat's settings are not part of this app: they are
     * reached by these actions, with the car (and user, or group) in IntentExtra's extras.
     */
    public static final String ACTION_CAR_IMPORT_MESSAGE = "cn.mitenix.kartor3.action.CAR_IMPORT_MESSAGE";
    public static final String ACTION_CAR_CHAT_SETTING = "cn.mitenix.kartor3.action.CAR_CHAT_SETTING";

    public void startCarImportMessageActivity(Activity activity, String carId, String userId, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_CAR_IMPORT_MESSAGE);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setUserId(intent, userId);
        startByAction(activity, intent, pageInfo);
    }

    public void startCarChatSettingActivity(Activity activity, String groupId, String carId, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_CAR_CHAT_SETTING);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setCarId(intent, carId);
        startByAction(activity, intent, pageInfo);
    }

    private void startByAction(Activity activity, Intent intent, PageInfo pageInfo) {
        intent.setPackage(activity.getPackageName());
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(activity, intent)) {
            return;
        }
        activity.startActivity(intent);
    }
}
