package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * The id of the message sent from the car chat's voice input.
 */
public class MessageIdForXunFeiEvent {
    private final String mMsgId;

    public MessageIdForXunFeiEvent(String msgId) {
        mMsgId = msgId;
    }

    public String getMsgId() {
        return mMsgId;
    }
}
