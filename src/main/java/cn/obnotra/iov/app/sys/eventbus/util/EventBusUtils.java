package cn.obnotra.iov.app.sys.eventbus.util;

/**
 * Helpers for logging bus events.
 */
public final class EventBusUtils {

    private EventBusUtils() {
    }

    /**
     * The event's class name, or "null".
     */
    public static String getEventName(Object event) {
        return event == null ? "null" : event.getClass().getSimpleName();
    }
}
