/*
 * Picks and starts the screen for a tapped push message from the intent's message id and type. The
 * home screen is the default, and type 91 goes to the dynamic notices. Otherwise the stored
 * message is looked up for the current user. If it belongs to a friend chat or to one of the
 * user's cars, that chat is opened with its ids.
 */
package cn.obnotra.iov.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.chat.CarChatActivity;
import cn.obnotra.iov.app.chat.FriendChatActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.notify.dynamicmsg.DynamicNotifyActivity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.IntentExtra;

/**
 * A tapped notification (NotifyManager's PUSH_MESSAGE_CLICK broadcast): opens the chat of the car
 * or the friend whose conversation the message is in, the dynamic notices for a notice (type 91),
 * else the home.
 */
public class PushMessageClickReceiver extends BroadcastReceiver {
    private static final int MSG_TYPE_DYNAMIC = 91;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppHelper appHelper = AppHelper.getInstance();
        String userId = appHelper.getUserId();
        String msgId = intent.getStringExtra("key_message_id");
        Intent open = new Intent(context, MainActivity.class);
        if (intent.getIntExtra("key_message_type", 0) == MSG_TYPE_DYNAMIC) {
            open.setClass(context, DynamicNotifyActivity.class);
        } else if (userId != null && msgId != null) {
            Message message = appHelper.getMessageData().getMessage(userId, msgId);
            if (message != null && FriendChatActivity.FRIEND_GROUP_TYPE.equals(message.groupType)) {
                open.setClass(context, FriendChatActivity.class);
                IntentExtra.setUserId(open, message.senderId);
            }
            // Runs after the friend check, so a car match replaces a friend chat target, and when
            // several cars match, the last one wins.
            for (CarInfo car : appHelper.getCarData().getMyCarList(userId)) {
                if (message != null && car.groupId != null && car.groupId.equals(message.groupId)) {
                    open.setClass(context, CarChatActivity.class);
                    IntentExtra.setGroupId(open, car.groupId);
                    IntentExtra.setCarId(open, car.carId);
                }
            }
        }
        // NEW_TASK is required because a receiver's context is not an activity.
        context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
