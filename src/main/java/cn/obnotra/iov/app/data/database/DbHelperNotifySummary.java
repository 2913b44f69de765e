package cn.obnotra.iov.app.data.database;

import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.card.data.NotifyCard;

/**
 * Adds the notices' card, when there are notices, and their unread count to the home cards.
 */
public final class DbHelperNotifySummary {

    private DbHelperNotifySummary() {
    }

    public static void getNotifySumarys(CardsData cardsData, String userId) {
        NotifyCard card = new NotifyCard();
        card.update();
        if (card.getGroupChat().lastMessage != null) {
            cardsData.groupIdToGroupChatCard.put(card.getGroupId(), card);
        }
        cardsData.cardsTotalUnreadCount += card.getGroupChat().unreadCount;
    }
}
