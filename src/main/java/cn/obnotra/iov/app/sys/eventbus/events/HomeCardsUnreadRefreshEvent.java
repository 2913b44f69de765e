package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * Total unread count of the home cards.
 */
public class HomeCardsUnreadRefreshEvent {
    public final int unreadCount;

    public HomeCardsUnreadRefreshEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
