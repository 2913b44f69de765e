package cn.obnotra.iov.app.home.card.data;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;

/**
 * The card of a conversation with a friend (group type "1"), a service provider ("3") or a public
 * account ("4"), named as its last message received names the sender; it opens that chat.
 */
public class ConversationCard extends GroupChatCard {
    public static final String GROUP_TYPE_SERVICE_PROVIDER = "3";
    public static final String GROUP_TYPE_FRIEND = "1";
    public static final String GROUP_TYPE_PUBLIC_ACCOUNT = "4";

    public final String groupType;
    /**
     * The friend's, service provider's or public account's id and name.
     */
    public final String senderId;
    public final String name;

    public ConversationCard(Message lastReceived) {
        super(lastReceived.groupId);
        groupType = lastReceived.groupType;
        senderId = lastReceived.senderId;
        name = lastReceived.senderName;
    }

    public static boolean isConversation(String groupType) {
        return GROUP_TYPE_FRIEND.equals(groupType) || GROUP_TYPE_SERVICE_PROVIDER.equals(groupType)
                || GROUP_TYPE_PUBLIC_ACCOUNT.equals(groupType);
    }

    public void open(BaseActivity activity) {
        if (GROUP_TYPE_FRIEND.equals(groupType)) {
            ActivityNav.user().startByAction(activity, ActivityNavUser.ACTION_FRIEND_CHAT, senderId, activity.getPageInfo());
        } else if (GROUP_TYPE_SERVICE_PROVIDER.equals(groupType)) {
            ActivityNav.chat().startServiceProviderChat(activity, mGroupId, groupType, name, senderId,
                    activity.getPageInfo());
        } else {
            ActivityNav.publicAccount().startPublicChatActivity(activity, senderId, mGroupId, name, null);
        }
    }
}
