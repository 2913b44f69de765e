package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.webapi.task.GetFriendListTask.ResJO.Friend;

import java.util.List;

/**
 * One page of the friends whose names hold a search text, with how many there are in all.
 */
public class ContactsDataForSearch {
    public List<Friend> friends;
    public int friendCount;
}
