package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * Posted after the stored notices of a type were deleted.
 */
public class NotifyMsgDeleteEvent {
    private final String mType;

    public NotifyMsgDeleteEvent(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
