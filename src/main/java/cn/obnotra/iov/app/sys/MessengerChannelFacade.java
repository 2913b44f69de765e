package cn.obnotra.iov.app.sys;

import android.content.Context;
import android.text.TextUtils;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.messages.controller.NotifyMessageController;
import cn.obnotra.iov.app.push.NotifyManager;
import cn.obnotra.iov.app.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The message channel of the process: open while the network is up; while open it fetches the
 * logged-in account's waiting messages at once and then every RECEIVE_INTERVAL_MS, and hands
 * each received message to NotifyManager as its push.
 */
public final class MessengerChannelFacade {
    private static final String TAG = "MessengerChannelFacade";
    private static final long RECEIVE_INTERVAL_MS = 10000L;
    /**
     * A push type of chat messages, which NotifyManager shows as one notification per chat.
     */
    private static final String MSG_TYPE_CHAT = "17";

    private static boolean sRunning;

    private static final Runnable RECEIVE = new Runnable() {
        @Override
        public void run() {
            AppHelper appHelper = AppHelper.getInstance();
            if (appHelper.existLoggedInAccount()) {
                appHelper.getMessageController().receiveMessages(appHelper.getUserId());
            }
            ThreadHelper.getMainHandler().postDelayed(this, RECEIVE_INTERVAL_MS);
        }
    };

    public static void onProcessStart(Context context) {
        Log.i(TAG, "process start: " + context.getPackageName());
        stopService(context);
    }

    public static void startService(Context context) {
        if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
            Log.i(TAG, "no network, channel stays closed");
            return;
        }
        sRunning = true;
        Log.i(TAG, "channel open");
        ThreadHelper.getMainHandler().removeCallbacks(RECEIVE);
        ThreadHelper.getMainHandler().post(RECEIVE);
    }

    public static void stopService(Context context) {
        sRunning = false;
        ThreadHelper.getMainHandler().removeCallbacks(RECEIVE);
        Log.i(TAG, "channel closed");
    }

    public static boolean isRunning() {
        return sRunning;
    }

    /**
     * Hands a received message to NotifyManager as this channel's push (shown while the app is in
     * the background, once per message id): a notice under its own type, a chat's message under
     * the chat type.
     */
    public static void notifyReceived(Context context, Message message) {
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("id", message.msgId);
        push.put("msg_type", NotifyMessageController.isNotifyType(message.msgType) ? message.msgType : MSG_TYPE_CHAT);
        push.put("chat_id", message.groupId);
        push.put("text", TextUtils.isEmpty(message.summary) ? message.msgBody : message.summary);
        push.put("send_time", String.valueOf(message.msgSendTime * 1000));
        push.put("sound_timeout", "-1");
        NotifyManager.getInstance().notifyMsg(context, NotifyManager.PushChannel.MESSENGER_THROUGH,
                MyJsonUtils.beanToJson(push));
    }
}
