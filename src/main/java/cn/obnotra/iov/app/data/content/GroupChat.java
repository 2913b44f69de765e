package cn.obnotra.iov.app.data.content;

/**
 * A chat group as the home cards show it: its last message and unread count.
 */
public class GroupChat {
    public String groupId;
    public Message lastMessage;
    public int unreadCount;
}
