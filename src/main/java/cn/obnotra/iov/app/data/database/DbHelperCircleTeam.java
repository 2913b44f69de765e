package cn.obnotra.iov.app.data.database;

import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;
import cn.obnotra.iov.app.home.team.util.TeamUtils;

/**
 * Marks which of the loaded groups are on a team trip now.
 */
public final class DbHelperCircleTeam {

    private DbHelperCircleTeam() {
    }

    public static void getGroupIdInTeamList(CardsData cardsData, String userId) {
        for (GroupChatCard card : cardsData.groupIdToGroupChatCard.values()) {
            card.inTeam = TeamUtils.isInTeam(card.getGroupId());
        }
    }
}
