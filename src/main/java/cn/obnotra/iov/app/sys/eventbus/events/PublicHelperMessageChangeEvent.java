package cn.obnotra.iov.app.sys.eventbus.events;

import cn.obnotra.iov.app.data.content.Message;

/**
 * Posted after a stored message of the public helper changed.
 */
public class PublicHelperMessageChangeEvent {
    private final Message mMessage;

    public PublicHelperMessageChangeEvent(Message message) {
        mMessage = message;
    }

    public Message getMessage() {
        return mMessage;
    }
}
