package cn.obnotra.iov.app.drive.widget;

import cn.obnotra.iov.app.bmap.model.KartorMapMarker;

/**
 * A place found near the car: its name, address, index in the result list and whether the user
 * has picked it.
 */
public class DriveModeMarker extends KartorMapMarker {
    private String mTitle;
    private String mAddress;
    private int mPosition;
    private boolean mSelected;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAdd(String address) {
        mAddress = address;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
