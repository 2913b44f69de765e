package cn.obnotra.iov.app.data.database;

import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.sys.AppHelper;

/**
 * Adds the unread notices to the home cards' unread count.
 */
public final class DbHelperNotifySummary {

    private DbHelperNotifySummary() {
    }

    public static void getNotifySumarys(CardsData cardsData, String userId) {
        cardsData.cardsTotalUnreadCount += AppHelper.getInstance().getMessageData().getNotifyUnreadCount(userId);
    }
}
