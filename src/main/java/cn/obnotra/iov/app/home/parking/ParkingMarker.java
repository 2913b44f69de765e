/*
 * Map marker that also carries a car park's info and a selected flag. Both are plain fields that
 * callers set and read; nothing here reacts to a change.
 */
package cn.obnotra.iov.app.home.parking;

import cn.obnotra.iov.app.bmap.model.KartorMapMarker;
import cn.obnotra.iov.app.webapi.bean.ParkingInfo;

/**
 * A car park's marker on the map, big when selected.
 */
public class ParkingMarker extends KartorMapMarker {
    private ParkingInfo mParkingInfo;
    private boolean mSelected;

    public ParkingInfo getParkingInfo() {
        return mParkingInfo;
    }

    public void setParkingInfo(ParkingInfo parkingInfo) {
        mParkingInfo = parkingInfo;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
