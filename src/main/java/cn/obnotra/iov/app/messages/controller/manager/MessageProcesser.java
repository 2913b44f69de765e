package cn.obnotra.iov.app.messages.controller.manager;

import cn.obnotra.iov.app.data.content.Message;

/**
 * A step that ReceivedMessageProcessManager runs on each received message.
 */
public interface MessageProcesser {

    /**
     * The message to pass on: the given one, changed or not, or another in its place.
     */
    Message process(Message message);
}
