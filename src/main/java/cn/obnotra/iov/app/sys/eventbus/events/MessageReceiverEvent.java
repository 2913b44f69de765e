package cn.obnotra.iov.app.sys.eventbus.events;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Posted after received chat messages were stored: which messages, and the conversation of each.
 */
public class MessageReceiverEvent {
    private final Map<String, String> mMsgIdToGroupId;

    public MessageReceiverEvent(Map<String, String> msgIdToGroupId) {
        mMsgIdToGroupId = msgIdToGroupId;
    }

    /**
     * Message id to the id of its conversation (group).
     */
    public Map<String, String> getMsgIdToGroupId() {
        return mMsgIdToGroupId;
    }

    /**
     * The conversations that got messages.
     */
    public Set<String> getGroupIds() {
        return new HashSet<>(mMsgIdToGroupId.values());
    }
}
