package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * Asks the car chat to send the voice input's text (msg) of message msgId again.
 */
public class MessageResendForXunFeiEvent {
    private final String mMsg;
    private final String mMsgId;

    public MessageResendForXunFeiEvent(String msg, String msgId) {
        mMsg = msg;
        mMsgId = msgId;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getMsgId() {
        return mMsgId;
    }
}
