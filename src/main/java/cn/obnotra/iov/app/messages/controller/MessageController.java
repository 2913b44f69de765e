package cn.obnotra.iov.app.messages.controller;

import android.graphics.Bitmap;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.OpenHelperChatData;
import cn.obnotra.iov.app.messages.factory.OutgoingMessageFactory;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.MessageData;
import cn.obnotra.iov.app.sys.MessengerChannelFacade;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.MessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageDeleteEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageSendEvent;
import cn.obnotra.iov.app.util.FileUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.webapi.ChatWebService;
import cn.obnotra.iov.app.webapi.CommonDataWebService;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.task.ReceiveMessageTask;
import cn.obnotra.iov.app.webapi.task.SendMessageTask;
import cn.obnotra.iov.app.webapi.task.UploadFileTask;
import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;

import com.cqsijian.android.imageloader.ImageLoaderHelper;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversations' messages: sending the user's, fetching and storing the received ones, and
 * what the chat screens do to the stored ones. Every change is told on the global event bus
 * (MessageSendEvent, MessageChangeEvent, MessageReceiverEvent, MessageDeleteEvent).
 */
public final class MessageController {
    private static final String TAG = "MessageController";

    /**
     * How many messages one fetch asks for; a full page is followed by another fetch.
     */
    private static final int RECEIVE_PAGE_SIZE = 20;

    private final MessageData mMessageData;
    private final NotifyMessageController mNotifyMessageController;

    public MessageController(MessageData messageData, NotifyMessageController notifyMessageController) {
        mMessageData = messageData;
        mNotifyMessageController = notifyMessageController;
    }

    /**
     * Stores the user's message and sends it (a picture is uploaded first); a message only this
     * phone shows (Message.LOCAL_TYPE_LOCAL_ONLY) is only stored. False when it could not be stored.
     * The stored message's send status follows the server's answer.
     */
    public boolean sendMessage(String userId, final Message message) {
        final String uid = userId;
        if (!mMessageData.addMessage(uid, OpenHelperChatData.BOX_CHAT, message)) {
            return false;
        }
        EventBusManager.global().post(new MessageSendEvent(Collections.singleton(message.groupId)));
        if (Message.LOCAL_TYPE_LOCAL_ONLY.equals(message.msgLocalType)) {
            return true;
        }
        if (Message.TYPE_IMAGE.equals(message.msgType) && message.msgBody == null) {
            uploadImage(uid, message);
        } else {
            postToServer(uid, message);
        }
        return true;
    }

    /**
     * Uploads a picture message's file; the message is sent with the picture's address once it
     * is uploaded.
     */
    private void uploadImage(final String userId, final Message message) {
        CommonDataWebService.getInstance().uploadFile(true, UploadFileTask.FileType.IMAGE,
                message.msgExtraLocalUri, new UploadFileTaskCallback() {
                    @Override
                    public void onSuccess(String url) {
                        message.msgBody = url;
                        mMessageData.updateMessage(userId, message);
                        postToServer(userId, message);
                    }

                    @Override
                    public void onFailure() {
                        onSendFinished(userId, message, Message.SEND_STATUS_FAIL);
                    }

                    @Override
                    public void onCancelled() {
                        onSendFinished(userId, message, Message.SEND_STATUS_FAIL);
                    }

                    @Override
                    public boolean acceptResp() {
                        return true;
                    }
                });
    }

    private void postToServer(final String uid, final Message message) {
        ChatWebService.getInstance().sendMessage(true, message,
                new AppServerTaskCallback<SendMessageTask.QueryParams, SendMessageTask.BodyJO, SendMessageTask.ResJO>() {
                    @Override
                    public void onSuccess(SendMessageTask.QueryParams queryParams, SendMessageTask.BodyJO bodyJO,
                                          SendMessageTask.ResJO resJO) {
                        if (resJO.result != null && resJO.result.sendtime > 0) {
                            message.msgSendTime = resJO.result.sendtime;
                        }
                        onSendFinished(uid, message, Message.SEND_STATUS_SUCCESS);
                    }

                    @Override
                    public void onFailure(SendMessageTask.QueryParams queryParams, SendMessageTask.BodyJO bodyJO,
                                          SendMessageTask.ResJO resJO) {
                        Log.e(TAG, "send refused: " + resJO.getMsg());
                        onSendFinished(uid, message, Message.SEND_STATUS_FAIL);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e(TAG, "send failed: " + error);
                        onSendFinished(uid, message, Message.SEND_STATUS_FAIL);
                    }
                });
    }

    /**
     * Stores the send status and tells of the change.
     */
    private void onSendFinished(String userId, Message message, String sendStatus) {
        message.msgSendStatus = sendStatus;
        mMessageData.updateMessage(userId, message);
        EventBusManager.global().post(new MessageChangeEvent(message));
    }

    /**
     * Shows, in a service provider's chat, the card that asks whether to request a service; it
     * is not sent. The card's body holds the request (instruct), the button text (confirmText)
     * and what the button does (operateType).
     */
    public boolean addRequestServiceMessage(String userId, String merchantId, String senderType,
                                            String merchantName, String groupId, String groupType,
                                            String text, String instruct, String confirmText,
                                            String operateType) {
        Message message = new OutgoingMessageFactory(userId, groupId, groupType)
                .createRequestServiceMessage(merchantId, senderType, merchantName,
                        new RequestServiceBody(text, instruct, confirmText, operateType));
        return sendMessage(userId, message);
    }

    /**
     * The body of a service request card (Message.TYPE_REQUEST_SERVICE), as JSON in msgBody.
     */
    public static class RequestServiceBody {
        public String text;
        public String instruct;
        public String confirmText;
        public String operateType;

        public RequestServiceBody(String text, String instruct, String confirmText, String operateType) {
            this.text = text;
            this.instruct = instruct;
            this.confirmText = confirmText;
            this.operateType = operateType;
        }

        public static RequestServiceBody fromMessage(Message message) {
            return new Gson().fromJson(message.msgBody, RequestServiceBody.class);
        }

        public String toJson() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Marks the conversation's messages read.
     */
    public void setGroupMessageRead(String userId, String groupId) {
        mMessageData.setGroupMessageRead(userId, groupId);
    }

    /**
     * Marks a voice message played (read).
     */
    public void setMessageOpened(String userId, String msgId, boolean opened) {
        Message message = mMessageData.getMessage(userId, msgId);
        if (message == null) {
            return;
        }
        message.msgReadStatus = opened ? Message.READ_STATUS_READ : Message.READ_STATUS_UNREAD;
        mMessageData.updateMessage(userId, message);
        EventBusManager.global().post(new MessageChangeEvent(message));
    }

    /**
     * Deletes one stored message of its conversation.
     */
    public void deleteMessage(String userId, Message message) {
        mMessageData.deleteMessage(userId, message.msgId);
        EventBusManager.global().post(new MessageDeleteEvent(message.groupId));
    }

    /**
     * Deletes the conversation's stored messages; false when there were none.
     */
    public boolean deleteGroupAllMessage(String userId, String groupId) {
        boolean deleted = mMessageData.deleteGroupMessages(userId, groupId) > 0;
        EventBusManager.global().post(new MessageDeleteEvent(groupId));
        return deleted;
    }

    /**
     * Fetches the user's waiting messages from the server, page after page, and stores them:
     * notices go to the NotifyMessageController, the others to their conversations. Each also goes
     * to MessengerChannelFacade.notifyReceived.
     */
    public void receiveMessages(final String userId) {
        ChatWebService.getInstance().receiveMessage(true, RECEIVE_PAGE_SIZE,
                new AppServerGetTaskCallback<ReceiveMessageTask.QueryParams, ReceiveMessageTask.ResJO>() {
                    @Override
                    public void onSuccess(ReceiveMessageTask.QueryParams queryParams, Void body,
                                          ReceiveMessageTask.ResJO resJO) {
                        List<ReceiveMessageTask.ResJO.ResultItem> items = resJO.result != null
                                ? resJO.result : new ArrayList<ReceiveMessageTask.ResJO.ResultItem>();
                        saveReceivedMessages(userId, items);
                        if (items.size() >= RECEIVE_PAGE_SIZE) {
                            receiveMessages(userId);
                        }
                    }

                    @Override
                    public void onFailure(ReceiveMessageTask.QueryParams queryParams, Void body,
                                          ReceiveMessageTask.ResJO resJO) {
                        Log.e(TAG, "receive refused: " + resJO.getMsg());
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e(TAG, "receive failed: " + error);
                    }
                });
    }

    /**
     * Fetches a received picture (its body is its address) into the app's files; the stored
     * message then holds the file, or the failure, and the change is told.
     */
    private void downloadImage(final String userId, final Message message) {
        ImageLoaderHelper.loadImage(message.msgBody, new ImageLoaderHelper.ImageLoadingListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                String path = new File(AppHelper.getInstance().getContext().getFilesDir(), message.msgId + ".png").getPath();
                boolean saved = bitmap != null && FileUtils.saveBitmapToFile(bitmap, path);
                message.msgExtraLocalUri = saved ? path : null;
                message.msgExtraStatus = saved ? Message.EXTRA_STATUS_READY : Message.EXTRA_STATUS_FAIL;
                mMessageData.updateMessage(userId, message);
                EventBusManager.global().post(new MessageChangeEvent(message));
            }
        });
    }

    private void saveReceivedMessages(String userId, List<ReceiveMessageTask.ResJO.ResultItem> items) {
        Map<String, String> msgIdToGroupId = new LinkedHashMap<>();
        List<Message> notices = new ArrayList<>();
        for (ReceiveMessageTask.ResJO.ResultItem item : items) {
            Message message = item.createMessage();
            if (message == null) {
                continue;
            }
            message.msgSource = Message.SOURCE_RECEIVE;
            message.msgReadStatus = Message.READ_STATUS_UNREAD;
            message.msgLocalType = Message.LOCAL_TYPE_NORMAL;
            boolean image = Message.TYPE_IMAGE.equals(message.msgType);
            if (image) {
                message.msgExtraStatus = Message.EXTRA_STATUS_LOADING;
            }
            MessengerChannelFacade.notifyReceived(AppHelper.getInstance().getContext(), message);
            if (NotifyMessageController.isNotifyType(message.msgType)) {
                notices.add(message);
            } else if (mMessageData.addMessage(userId, OpenHelperChatData.BOX_CHAT, message)) {
                msgIdToGroupId.put(message.msgId, message.groupId);
                if (image) {
                    downloadImage(userId, message);
                }
            }
        }
        if (!notices.isEmpty()) {
            mNotifyMessageController.addReceivedMessages(userId, notices);
        }
        if (!msgIdToGroupId.isEmpty()) {
            EventBusManager.global().post(new MessageReceiverEvent(msgIdToGroupId));
        }
    }
}
