package cn.obnotra.iov.app.mainmenu.search;

import cn.obnotra.iov.app.data.content.ContactsDataForSearch;

/**
 * Turns the contacts found for a text into what the search list shows.
 */
public final class SearchContactsUtils {

    private SearchContactsUtils() {
    }

    public static SearchContactsResult searchContacts(String search, ContactsDataForSearch data) {
        SearchContactsResult result = new SearchContactsResult();
        result.friends = data.friends;
        result.hasMoreFriends = data.friendCount > data.friends.size();
        return result;
    }
}
