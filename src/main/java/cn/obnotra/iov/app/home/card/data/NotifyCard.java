package cn.obnotra.iov.app.home.card.data;

import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.messages.controller.NotifyMessageController;
import cn.obnotra.iov.app.sys.AppHelper;

import java.util.List;

/**
 * The card of the dynamic notifications: the latest one and how many are unread; it opens their
 * list (DynamicNotifyActivity).
 */
public class NotifyCard extends GroupChatCard {

    public NotifyCard() {
        super(NotifyMessageController.TYPE_DYNAMIC);
    }

    /**
     * Reads the notices again.
     */
    @Override
    public void update() {
        AppHelper helper = AppHelper.getInstance();
        GroupChat chat = new GroupChat();
        chat.groupId = mGroupId;
        chat.unreadCount = helper.getMessageData().getNotifyUnreadCount(helper.getUserId());
        List<Message> latest = helper.getNotifyMessageController().getMessageList(helper.getUserId(), mGroupId, 0, 1);
        chat.lastMessage = latest.isEmpty() ? null : latest.get(0);
        mGroupChat = chat;
    }
}
