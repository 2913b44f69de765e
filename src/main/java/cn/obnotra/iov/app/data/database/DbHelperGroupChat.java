package cn.obnotra.iov.app.data.database;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.home.card.data.CarCard;
import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.card.data.ConversationCard;
import cn.obnotra.iov.app.sys.AppHelper;

import java.util.ArrayList;
import java.util.Set;

/**
 * Fills the home cards with the group chats of the user's cars (groups whose details were never
 * fetched are marked for sync), then the user's conversations with friends, service providers and
 * public accounts.
 */
public final class DbHelperGroupChat {

    private DbHelperGroupChat() {
    }

    public static void getGroupChats(CardsData cardsData, String userId, Set<String> stickPublicIds) {
        ArrayList<CarInfo> cars = AppHelper.getInstance().getCarData().getMyCarList(userId);
        for (int i = 0; cars != null && i < cars.size(); i++) {
            CarInfo car = cars.get(i);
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
        // Then the conversations with friends, service providers and public accounts, newest first, the
        // public accounts pinned to the top (stickPublicIds) ahead of the others.
        ArrayList<ConversationCard> others = new ArrayList<>();
        for (Message message : AppHelper.getInstance().getMessageData().getLastReceiverMessages(userId)) {
            if (ConversationCard.isConversation(message.groupType)) {
                ConversationCard card = new ConversationCard(message);
                card.update();
                cardsData.cardsTotalUnreadCount += card.getGroupChat().unreadCount;
                if (stickPublicIds != null && stickPublicIds.contains(card.senderId)) {
                    cardsData.groupIdToGroupChatCard.put(card.getGroupId(), card);
                } else {
                    others.add(card);
                }
            }
        }
        for (ConversationCard card : others) {
            cardsData.groupIdToGroupChatCard.put(card.getGroupId(), card);
        }
    }
}
