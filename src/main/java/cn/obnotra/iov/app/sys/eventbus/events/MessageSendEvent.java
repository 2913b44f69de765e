package cn.obnotra.iov.app.sys.eventbus.events;

import java.util.Set;

/**
 * Posted after the user's messages were stored for sending: the conversations they go to.
 */
public class MessageSendEvent {
    private final Set<String> mGroupIds;

    public MessageSendEvent(Set<String> groupIds) {
        mGroupIds = groupIds;
    }

    public Set<String> getGroupIds() {
        return mGroupIds;
    }
}
