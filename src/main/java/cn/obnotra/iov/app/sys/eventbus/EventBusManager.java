package cn.obnotra.iov.app.sys.eventbus;

import de.greenrobot.event.EventBus;

/**
 * Where the app's event buses are found.
 */
public final class EventBusManager {

    private EventBusManager() {
    }

    /**
     * The bus shared by the whole app.
     */
    public static EventBus global() {
        return EventBus.getDefault();
    }
}
