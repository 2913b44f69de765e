/*
 * Bus event carrying one CarAppInfoUpdate, the car's id and app ids, fixed at construction.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

import cn.obnotra.iov.app.sys.data.CarAppInfoUpdate;

public class CarAppInfoUpdateEvent {
    private final CarAppInfoUpdate mUpdate;

    public CarAppInfoUpdateEvent(CarAppInfoUpdate update) {
        mUpdate = update;
    }

    public CarAppInfoUpdate getUpdate() {
        return mUpdate;
    }
}
