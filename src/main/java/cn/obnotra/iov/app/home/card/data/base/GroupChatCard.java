package cn.obnotra.iov.app.home.card.data.base;

import cn.obnotra.iov.app.chat.ChatAdapter;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.TimeUtils;

/**
 * A home card for one group chat: its last message and unread count.
 */
public class GroupChatCard {
    protected final String mGroupId;
    protected GroupChat mGroupChat;
    /**
     * Whether the group is on a team trip now.
     */
    public boolean inTeam;

    public GroupChatCard(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public GroupChat getGroupChat() {
        return mGroupChat;
    }

    /**
     * Reads the group's messages again.
     */
    public void update() {
        AppHelper helper = AppHelper.getInstance();
        mGroupChat = helper.groupChatData().getGroupChat(helper.getUserId(), mGroupId);
    }

    /**
     * What the last message says: a picture or a voice by its kind, as the chat names them, a card
     * by the summary the server gives it, else its text.
     */
    public String getContent() {
        return mGroupChat == null || mGroupChat.lastMessage == null ? null
                : ChatAdapter.getContentText(AppHelper.getInstance().getContext(), mGroupChat.lastMessage);
    }

    public String getTimeString() {
        return mGroupChat == null || mGroupChat.lastMessage == null ? null
                : TimeUtils.getDate(mGroupChat.lastMessage.msgSendTime, "MM-dd HH:mm");
    }
}
