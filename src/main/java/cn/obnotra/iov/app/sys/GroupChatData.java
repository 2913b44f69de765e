/*
 * Builds a fresh GroupChat on each call from the stored group messages. Nothing is cached, so the
 * result always matches the messages as stored now.
 */
package cn.obnotra.iov.app.sys;

import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.Message;

import java.util.ArrayList;

/**
 * Group chats summed up from the stored messages.
 */
public final class GroupChatData {

    public GroupChat getGroupChat(String userId, String groupId) {
        GroupChat chat = new GroupChat();
        chat.groupId = groupId;
        ArrayList<Message> list = AppHelper.getInstance().getMessageData().getGroupMessageList(userId, groupId);
        for (Message message : list) {
            // Only received messages still unread are counted, never the user's own.
            if (Message.SOURCE_RECEIVE.equals(message.msgSource)
                    && Message.READ_STATUS_UNREAD.equals(message.msgReadStatus)) {
                chat.unreadCount++;
            }
        }
        // An empty list leaves lastMessage null, with an unread count of 0.
        chat.lastMessage = list.isEmpty() ? null : list.get(list.size() - 1);
        return chat;
    }
}
