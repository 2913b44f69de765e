package cn.obnotra.iov.app.sys.eventbus.events;

import java.util.Set;

/**
 * Posted after received notices were stored: the message types they are of.
 */
public class NotifyMsgAddEvent {
    private final Set<String> mTypes;

    public NotifyMsgAddEvent(Set<String> types) {
        mTypes = types;
    }

    public Set<String> getTypes() {
        return mTypes;
    }
}
