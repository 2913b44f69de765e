package cn.obnotra.iov.app.messages.factory;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.messages.controller.MessageController;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Makes the messages the user sends to one conversation (group), ready for
 * MessageController.sendMessage: a new id, the user as sender, the current time, not sent yet.
 */
public class OutgoingMessageFactory {
    /**
     * senderType of a user.
     */
    public static final String SENDER_TYPE_USER = "1";

    private final String mUserId;
    private final String mGroupId;
    private final String mGroupType;

    public OutgoingMessageFactory(String userId, String groupId, String groupType) {
        mUserId = userId;
        mGroupId = groupId;
        mGroupType = groupType;
    }

    private Message create(String msgType, String body) {
        Message message = new Message();
        message.msgId = UUID.randomUUID().toString();
        message.msgType = msgType;
        message.msgBody = body;
        message.senderId = mUserId;
        message.senderType = SENDER_TYPE_USER;
        message.groupId = mGroupId;
        message.groupType = mGroupType;
        message.msgSendTime = System.currentTimeMillis() / 1000;
        message.msgSource = Message.SOURCE_SEND;
        message.msgReadStatus = Message.READ_STATUS_READ;
        message.msgLocalType = Message.LOCAL_TYPE_NORMAL;
        message.msgSendStatus = Message.SEND_STATUS_SENDING;
        return message;
    }

    public Message createTextMessage(String text) {
        return create(Message.TYPE_TEXT, text);
    }

    /**
     * A picture message; its body (the picture's address on the server) is set once the picture
     * is uploaded.
     */
    public Message createImageMessage(String localPath) {
        Message message = create(Message.TYPE_IMAGE, null);
        message.msgExtraLocalUri = localPath;
        message.msgExtraStatus = Message.EXTRA_STATUS_READY;
        return message;
    }

    /**
     * A news card passed on: the card's JSON (MessageBody.NewsCard).
     */
    public Message createNewsCardMessage(MessageBody.NewsCard newsCard) {
        return create(Message.TYPE_NEWS_CARD, new Gson().toJson(newsCard));
    }

    /**
     * A topic card: the topic's picture, text, title, type (user or merchant topic) and id, and a
     * merchant topic's own title.
     */
    public Message createInstructTopicShare(String picUrl, String content, String title, String topicType,
                                            String topicId, String merchantTitle) {
        JsonObject body = new JsonObject();
        body.addProperty("pic", picUrl);
        body.addProperty("content", content);
        body.addProperty("title", title);
        body.addProperty("type", topicType);
        body.addProperty("id", topicId);
        body.addProperty("merchant_title", merchantTitle);
        return create(Message.TYPE_TOPIC_SHARE, body.toString());
    }

    /**
     * The service request card of a service provider's chat: shown as coming from the provider,
     * kept on this phone only.
     */
    public Message createRequestServiceMessage(String merchantId, String senderType, String merchantName,
                                               MessageController.RequestServiceBody body) {
        Message message = create(Message.TYPE_REQUEST_SERVICE, body.toJson());
        // What the home card shows of it.
        message.summary = body.text;
        message.senderId = merchantId;
        message.senderType = senderType;
        message.senderName = merchantName;
        message.senderNickname = merchantName;
        message.msgSource = Message.SOURCE_RECEIVE;
        message.msgLocalType = Message.LOCAL_TYPE_LOCAL_ONLY;
        message.msgSendStatus = Message.SEND_STATUS_SUCCESS;
        return message;
    }
}
