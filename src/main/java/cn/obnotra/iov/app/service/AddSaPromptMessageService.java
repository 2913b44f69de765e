package cn.obnotra.iov.app.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.OpenHelperChatData;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.messages.controller.manager.ReceivedMessageProcessManager;
import cn.obnotra.iov.app.publics.PublicAccountChatInputFragment;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.task.GetAppInitDataTask;
import cn.obnotra.iov.app.webapi.task.ReceiveMessageTask;
import cn.mitenix.kartor3.R;

import java.util.UUID;

/**
 * Adds a prompt from the help secretary (the public account of the app's init data) to the user's
 * messages, as if the secretary had sent it: it goes through the received messages' processing
 * and is stored in the helper's conversation (OpenHelperChatData.BOX_CHAT, where the helper input keeps its messages too).
 */
public class AddSaPromptMessageService extends IntentService {
    private static final String TAG = AddSaPromptMessageService.class.getSimpleName();
    private static final String EXTRA_MESSAGE_TYPE = "messageType";
    /**
     * Text messages' type.
     */
    private static final String MSG_TYPE_TEXT = "1";

    /**
     * Which prompt to add.
     */
    public enum MessageType {
        /**
         * The user asked for help (feedback and complaints).
         */
        HELP
    }

    public AddSaPromptMessageService() {
        super(TAG);
    }

    public static void actionDo(Context context, MessageType type) {
        Intent intent = new Intent(context, AddSaPromptMessageService.class);
        intent.putExtra(EXTRA_MESSAGE_TYPE, type);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MessageType type = (MessageType) intent.getSerializableExtra(EXTRA_MESSAGE_TYPE);
        GetAppInitDataTask.ResJO.Result initData = MyJsonUtils.jsonToBean(
                SharedPreferencesUtils.getAppInitData(this), GetAppInitDataTask.ResJO.Result.class);
        if (type == null || initData == null || initData.secretary == null) {
            Log.e(TAG, "no prompt added: type " + type + ", no secretary known");
            return;
        }
        GetAppInitDataTask.ResJO.Secretary secretary = initData.secretary;
        Message message = ReceiveMessageTask.createIncomingMessage(MSG_TYPE_TEXT, secretary.id, null,
                secretary.gid, PublicAccountChatInputFragment.PUBLIC_GROUP_TYPE, secretary.name, secretary.name, null, null,
                System.currentTimeMillis() / 1000, getString(R.string.sa_prompt_help),
                UUID.randomUUID().toString(), null, null, null, null, null, 0, null);
        message = ReceivedMessageProcessManager.getInstance().process(message);
        message.msgSource = Message.SOURCE_RECEIVE;
        message.msgReadStatus = Message.READ_STATUS_UNREAD;
        AppHelper appHelper = AppHelper.getInstance();
        if (appHelper.getMessageData().addMessage(appHelper.getUserId(), OpenHelperChatData.BOX_CHAT, message)) {
            EventBusManager.global().post(new MessageChangeEvent(message));
        }
    }
}
