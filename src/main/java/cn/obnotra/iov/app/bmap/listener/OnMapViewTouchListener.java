package cn.obnotra.iov.app.bmap.listener;

import android.view.MotionEvent;

/**
 * Hears every touch on the map view.
 */
public interface OnMapViewTouchListener {
    void onTouch(MotionEvent motionEvent);
}
