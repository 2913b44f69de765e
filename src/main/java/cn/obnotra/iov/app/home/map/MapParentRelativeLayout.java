package cn.obnotra.iov.app.home.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The map's click area: it takes every touch itself until setTouch(true) passes them to the map.
 */
public class MapParentRelativeLayout extends RelativeLayout {
    private boolean mTouch;

    public MapParentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouch(boolean touch) {
        mTouch = touch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mTouch;
    }
}
