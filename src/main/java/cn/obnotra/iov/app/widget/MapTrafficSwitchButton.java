package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.obnotra.iov.app.bmap.KartorMapManager;

/**
 * The road condition switch over a map: checked shows the traffic layer. The map's own state
 * decides the first check, so the switch and the map always agree. Click listeners set on it run
 * as well.
 */
public class MapTrafficSwitchButton extends CheckBox {

    private KartorMapManager mMapManager;

    public MapTrafficSwitchButton(Context context) {
        this(context, null);
    }

    public MapTrafficSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mMapManager != null) {
                    mMapManager.setTrafficEnabled(isChecked);
                }
            }
        });
    }

    public void setMapManager(KartorMapManager mapManager) {
        mMapManager = mapManager;
        if (mapManager != null) {
            setChecked(mapManager.isTrafficEnabled());
        }
    }
}
