package cn.obnotra.iov.app.applicationopen.widget.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.obnotra.iov.app.home.map.MyHomeRecycleView;

/**
 * The home list: a header view laid out above the list's top padding moves up with the list, and
 * touches that start on it go to the header.
 */
public class MainRecyclerView extends MyHomeRecycleView {
    private View mHeader;

    public MainRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeader(View header) {
        mHeader = header;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mHeader != null) {
            mHeader.setTranslationY(-getScrolledY());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mHeader != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && ev.getY() < mHeader.getBottom() + mHeader.getTranslationY()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
