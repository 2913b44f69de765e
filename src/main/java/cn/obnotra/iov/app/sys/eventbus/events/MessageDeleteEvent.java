package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * Posted after messages of a conversation were deleted from the local store.
 */
public class MessageDeleteEvent {
    private final String mGroupId;

    public MessageDeleteEvent(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupId() {
        return mGroupId;
    }
}
