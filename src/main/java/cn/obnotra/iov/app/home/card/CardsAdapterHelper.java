/*
 * Fills a card's unread badge from its group chat.
 */
package cn.obnotra.iov.app.home.card;

import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.ui.CountIcon;

/**
 * Helpers shared by the home cards' views.
 */
public final class CardsAdapterHelper {

    private CardsAdapterHelper() {
    }

    public static void setCarUnreadAlertView(GroupChat groupChat, CountIcon countIcon) {
        // A null chat counts as 0 unread rather than leaving the badge's previous value.
        countIcon.setCount(groupChat == null ? 0 : groupChat.unreadCount);
    }
}
