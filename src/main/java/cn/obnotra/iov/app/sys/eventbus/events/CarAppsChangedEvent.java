package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * The apps of the car changed.
 */
public class CarAppsChangedEvent {
    public final String carId;

    public CarAppsChangedEvent(String carId) {
        this.carId = carId;
    }
}
