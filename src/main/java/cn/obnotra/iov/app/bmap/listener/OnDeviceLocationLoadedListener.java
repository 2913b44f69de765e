package cn.obnotra.iov.app.bmap.listener;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;

/**
 * Hears each position the device reports while the map follows it.
 */
public interface OnDeviceLocationLoadedListener {
    void onDeviceLocationLoaded(KartorMapLatLng location);
}
