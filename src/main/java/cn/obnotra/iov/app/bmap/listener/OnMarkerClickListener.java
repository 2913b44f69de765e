package cn.obnotra.iov.app.bmap.listener;

import cn.obnotra.iov.app.bmap.model.KartorMapMarker;

/**
 * Hears taps on the app's markers.
 */
public interface OnMarkerClickListener {
    void onMarkerClick(KartorMapMarker mapMarker);
}
