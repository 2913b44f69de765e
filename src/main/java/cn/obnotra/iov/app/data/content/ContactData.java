package cn.obnotra.iov.app.data.content;

import cn.obnotra.iov.app.webapi.task.GetFriendListTask.ResJO.Friend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each user's friends as last fetched from the server, searched without the network.
 */
public class ContactData {
    private final Map<String, List<Friend>> mFriends = new HashMap<>();

    public synchronized void setFriends(String userId, List<Friend> friends) {
        mFriends.put(userId, new ArrayList<>(friends));
    }

    /**
     * The friends whose names hold search (any case), limit of them from offset on.
     */
    public synchronized ContactsDataForSearch getContactsDataForSearch(String userId, String search,
                                                                    int offset, int limit) {
        List<Friend> found = new ArrayList<>();
        if (mFriends.containsKey(userId) && !search.isEmpty()) {
            for (Friend friend : mFriends.get(userId)) {
                if (friend.nickname.toLowerCase().contains(search.toLowerCase())) {
                    found.add(friend);
                }
            }
        }
        ContactsDataForSearch data = new ContactsDataForSearch();
        data.friendCount = found.size();
        data.friends = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
        return data;
    }
}
