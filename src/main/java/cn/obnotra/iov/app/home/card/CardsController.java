/*
 * Holds the home cards list as one lazily created instance that CardsAdapter reads directly.
 * resetAllData refills the same list object, so any reference already handed out sees the new
 * cards, in the insertion order of the load's group-id map.
 */
package cn.obnotra.iov.app.home.card;

import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.webapi.bean.PublicConfigureInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The home cards in display order, as the last load left them.
 */
public final class CardsController {
    private static CardsController sInstance;
    private final List<GroupChatCard> mCards = new ArrayList<>();

    /**
     * Synchronized so two first callers on different threads still get one instance.
     */
    public static synchronized CardsController getInstance() {
        if (sInstance == null) {
            sInstance = new CardsController();
        }
        return sInstance;
    }

    public void resetAllData(CardsData cardsData, ArrayList<PublicConfigureInfo> stickPublicInfos) {
        // Cleared and refilled in place, not replaced, because getCards hands out this same
        // object.
        mCards.clear();
        mCards.addAll(cardsData.groupIdToGroupChatCard.values());
    }

    /**
     * The live list, not a copy: later resets change what callers hold.
     */
    public List<GroupChatCard> getCards() {
        return mCards;
    }
}
