/*
 * Keeps a running vertical offset by summing each onScrolled delta, since RecyclerView gives no
 * absolute scroll position, and passes new and old offsets to its listener. While the touch
 * listener answers false, touches are not dispatched at all.
 */
package cn.obnotra.iov.app.home.map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A list that reports its scroll offset and ignores touches while its listener refuses them.
 */
public class MyHomeRecycleView extends RecyclerView {
    private ScrollViewListener mScrollViewListener;
    private OnRecycleTouchListener mTouchListener;
    private int mScrollY;

    public interface ScrollViewListener {
        void onScrollChanged(MyHomeRecycleView scrollView, int l, int t, int oldl, int oldt);
    }

    public interface OnRecycleTouchListener {
        /**
         * False while the list must not take touches.
         */
        boolean getTouch();
    }

    public MyHomeRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    public void setOnRecycleTouchListener(OnRecycleTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * Pixels scrolled from the top.
     */
    public int getScrolledY() {
        return mScrollY;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int oldY = mScrollY;
        // Clamped at 0, e.g. at 10 with dy -30 the offset becomes 0, not -20.
        mScrollY = Math.max(0, mScrollY + dy);
        if (mScrollViewListener != null) {
            // Only vertical values are tracked, so both x arguments are always 0.
            mScrollViewListener.onScrollChanged(this, 0, mScrollY, 0, oldY);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        if (position == 0) {
            // Jumping to the top resets the sum by feeding a delta of minus the current offset;
            // other positions leave it as it was.
            onScrolled(0, -mScrollY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchListener != null && !mTouchListener.getTouch()) {
            // Returning false here keeps the event from reaching the list or its children.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
