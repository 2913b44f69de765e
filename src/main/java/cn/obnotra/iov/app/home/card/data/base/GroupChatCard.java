package cn.obnotra.iov.app.home.card.data.base;

import android.content.Context;
import android.text.TextUtils;

import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.TimeUtils;
import cn.mitenix.kartor3.R;

/**
 * A home card for one group chat: its last message and unread count.
 */
public class GroupChatCard {
    protected final String mGroupId;
    private GroupChat mGroupChat;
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
        Message last = mGroupChat == null ? null : mGroupChat.lastMessage;
        if (last == null) {
            return null;
        }
        Context context = AppHelper.getInstance().getContext();
        if (Message.TYPE_IMAGE.equals(last.msgType)) {
            return context.getString(R.string.chat_content_image);
        }
        if (Message.TYPE_VOICE.equals(last.msgType)) {
            return context.getString(R.string.chat_content_voice);
        }
        return TextUtils.isEmpty(last.summary) ? last.msgBody : last.summary;
    }

    public String getTimeString() {
        return mGroupChat == null || mGroupChat.lastMessage == null ? null
                : TimeUtils.getDate(mGroupChat.lastMessage.msgSendTime, "MM-dd HH:mm");
    }
}
