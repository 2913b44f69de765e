package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * Posted after the stored notices of a type changed (were read).
 */
public class NotifyMsgChangeEvent {
    private final String mType;

    public NotifyMsgChangeEvent(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
