package cn.obnotra.iov.app.sys.eventbus.events;

import java.util.ArrayList;

/**
 * Posted (sticky) after the user's car list and car apps were stored afresh.
 */
public class CarListUpdateEvent {
    /**
     * The ids of the user's cars, in the server's order.
     */
    public final ArrayList<String> carIds;

    public CarListUpdateEvent(ArrayList<String> carIds) {
        this.carIds = carIds;
    }
}
