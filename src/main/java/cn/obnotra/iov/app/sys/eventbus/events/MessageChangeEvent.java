package cn.obnotra.iov.app.sys.eventbus.events;

import cn.obnotra.iov.app.data.content.Message;

/**
 * Posted after a stored chat message changed (its sending finished or failed, it was read ...).
 */
public class MessageChangeEvent {
    private final Message mMessage;

    public MessageChangeEvent(Message message) {
        mMessage = message;
    }

    public Message getMessage() {
        return mMessage;
    }
}
