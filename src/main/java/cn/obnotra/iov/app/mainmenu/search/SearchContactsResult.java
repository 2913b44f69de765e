package cn.obnotra.iov.app.mainmenu.search;

import cn.obnotra.iov.app.webapi.task.GetFriendListTask.ResJO.Friend;

import java.util.List;

/**
 * What a contact search shows: the friends found, and whether more than these match.
 */
public class SearchContactsResult {
    public List<Friend> friends;
    public boolean hasMoreFriends;
}
