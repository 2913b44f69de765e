package cn.obnotra.iov.app.bmap.model;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A marker the app puts on the map: where, what it looks like (a drawable resource, a drawable or
 * a view) and a type that lets a group of markers be cleared together.
 */
public class KartorMapMarker {
    private KartorMapLatLng mLatLng;
    private int mMarkerSrcId;
    private Drawable mMarkerDrawable;
    private View mMarkerView;
    private String mType;

    public KartorMapLatLng getLatLng() {
        return mLatLng;
    }

    public void setLatLng(KartorMapLatLng latLng) {
        mLatLng = latLng;
    }

    public int getMarkerSrcId() {
        return mMarkerSrcId;
    }

    public void setMarkerSrcId(int markerSrcId) {
        mMarkerSrcId = markerSrcId;
    }

    public Drawable getMarkerDrawable() {
        return mMarkerDrawable;
    }

    public void setMarkerDrawable(Drawable markerDrawable) {
        mMarkerDrawable = markerDrawable;
    }

    public View getMarkerView() {
        return mMarkerView;
    }

    public void setMarkerView(View markerView) {
        mMarkerView = markerView;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }
}
