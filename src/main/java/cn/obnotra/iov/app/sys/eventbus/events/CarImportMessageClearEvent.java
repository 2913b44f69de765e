package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * The car's important message was read.
 */
public class CarImportMessageClearEvent {
    public String carId;

    public CarImportMessageClearEvent(String carId) {
        this.carId = carId;
    }
}
