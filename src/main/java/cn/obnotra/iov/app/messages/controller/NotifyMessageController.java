package cn.obnotra.iov.app.messages.controller;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.OpenHelperChatData;
import cn.obnotra.iov.app.sys.MessageData;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgAddEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NotifyMsgDeleteEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The notices: received messages that are not part of a conversation, such as the dynamic
 * notifications ("91"). They are kept apart from the conversations, by type.
 */
public final class NotifyMessageController {
    /**
     * Messages of the dynamic notifications (DynamicNotifyActivity).
     */
    public static final String TYPE_DYNAMIC = "91";

    /**
     * How many notices a page holds.
     */
    public static final int PAGE_SIZE = 30;

    private final MessageData mMessageData;

    public NotifyMessageController(MessageData messageData) {
        mMessageData = messageData;
    }

    /**
     * Whether received messages of this type are notices.
     */
    public static boolean isNotifyType(String msgType) {
        return TYPE_DYNAMIC.equals(msgType);
    }

    /**
     * Stores received notices (a notice already stored is kept once) and tells of their types.
     */
    public void addReceivedMessages(String userId, List<Message> messages) {
        Set<String> types = new HashSet<>();
        for (Message message : messages) {
            if (mMessageData.addMessage(userId, OpenHelperChatData.BOX_NOTIFY, message)) {
                types.add(message.msgType);
            }
        }
        if (!types.isEmpty()) {
            EventBusManager.global().post(new NotifyMsgAddEvent(types));
        }
    }

    /**
     * A page (PAGE_SIZE) of the notices of the type from start, newest first.
     */
    public ArrayList<Message> getMessageList(String userId, String msgType, int start) {
        return getMessageList(userId, msgType, start, PAGE_SIZE);
    }

    public ArrayList<Message> getMessageList(String userId, String msgType, int start, int count) {
        return mMessageData.getNotifyMessageList(userId, msgType, start, count);
    }

    /**
     * Marks every notice of the type read; tells of it when one was unread.
     */
    public void setAllMessageRead(String userId, String msgType) {
        if (mMessageData.setNotifyMessageRead(userId, msgType)) {
            EventBusManager.global().post(new NotifyMsgChangeEvent(msgType));
        }
    }

    /**
     * Deletes every notice of the type.
     */
    public void deleteAllMessage(String userId, String msgType) {
        mMessageData.deleteNotifyMessages(userId, msgType);
        EventBusManager.global().post(new NotifyMsgDeleteEvent(msgType));
    }
}
