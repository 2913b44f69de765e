package cn.obnotra.iov.app.data.database;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.home.card.data.CarCard;
import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.sys.AppHelper;

import java.util.ArrayList;
import java.util.Set;

/**
 * Fills the home cards with the group chats of the user's cars; groups whose details were never
 * fetched are marked for sync.
 */
public final class DbHelperGroupChat {

    private DbHelperGroupChat() {
    }

    public static void getGroupChats(CardsData cardsData, String userId, Set<String> stickPublicIds) {
        ArrayList<CarInfo> cars = AppHelper.getInstance().getCarData().getMyCarList(userId);
        if (cars == null) {
            return;
        }
        for (CarInfo car : cars) {
            CarCard card = new CarCard(car);
            card.update();
            cardsData.idToCar.put(car.carId, car);
            cardsData.groupIdToCarCard.put(car.groupId, card);
            cardsData.groupIdToGroupChatCard.put(car.groupId, card);
            cardsData.cardsTotalUnreadCount += card.getGroupChat().unreadCount;
            if (AppHelper.getInstance().getGroupData().getGroupInfo(userId, car.groupId) == null) {
                cardsData.groupIdsForNeedSync.add(car.groupId);
            }
        }
    }
}
