package cn.obnotra.iov.app.sys;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.OpenHelperChatData;

import java.util.Map;

/**
 * The public helper's messages, kept beside the conversations' (OpenHelperChatData.BOX_PUBLIC_HELPER).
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
        return mMessageData.getImageMessages(userId, OpenHelperChatData.BOX_PUBLIC_HELPER, groupId, initMsgId);
    }
}
