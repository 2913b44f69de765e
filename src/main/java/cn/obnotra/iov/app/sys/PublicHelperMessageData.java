package cn.obnotra.iov.app.sys;

import cn.obnotra.iov.app.data.content.Message;

import java.util.Map;

/**
 * The public helper's messages: its conversation is kept with the others (the helper's input sends
 * through MessageController), so a change of them is told by MessageChangeEvent.
 */
public final class PublicHelperMessageData {
    private final MessageData mMessageData;

    PublicHelperMessageData(MessageData messageData) {
        mMessageData = messageData;
    }

    public Message getMessage(String userId, String msgId) {
        return mMessageData.getMessage(userId, msgId);
    }

    /**
     * Like MessageData.getGroupImageMessages, for the public helper's conversation.
     */
    public Map<String, Object> getImageMessageList(String userId, String groupId, String initMsgId) {
        return mMessageData.getGroupImageMessages(userId, groupId, initMsgId);
    }
}
