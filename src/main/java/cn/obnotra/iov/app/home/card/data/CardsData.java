/*
 * Gathers one load's cards, cars and unread total for the home screen.
 */
package cn.obnotra.iov.app.home.card.data;

import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.home.card.data.base.GroupChatCard;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * One load of the home cards, filled by the DbHelper*.get* methods.
 */
public class CardsData {
    /**
     * Insertion order here becomes the display order, and a repeated group id replaces the card
     * but keeps its first position.
     */
    public final LinkedHashMap<String, GroupChatCard> groupIdToGroupChatCard = new LinkedHashMap<>();
    public final LinkedHashMap<String, GroupChatCard> groupIdToCarCard = new LinkedHashMap<>();
    public final LinkedHashMap<String, CarInfo> idToCar = new LinkedHashMap<>();
    public final Set<String> groupIdsForNeedSync = new HashSet<>();
    public int cardsTotalUnreadCount;
}
