package cn.obnotra.iov.app.photogallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager of photos that leaves a drag to the page when the page takes that direction (a zoomed
 * photo that can still move), see OnInterceptTouchListener.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The drag directions the page takes.
     */
    public enum InterceptType {
        NONE,
        LEFT,
        RIGHT,
        BOTH
    }

    public interface OnInterceptTouchListener {
        /**
         * Which directions the page takes for a drag that started at the point.
         */
        InterceptType onTouchIntercept(float originX, float originY);
    }

    private OnInterceptTouchListener mListener;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mLastX = mDownX;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mListener != null) {
            InterceptType type = mListener.onTouchIntercept(mDownX, mDownY);
            float dx = ev.getX() - mLastX;
            mLastX = ev.getX();
            boolean pageTakesLeft = type == InterceptType.LEFT || type == InterceptType.BOTH;
            boolean pageTakesRight = type == InterceptType.RIGHT || type == InterceptType.BOTH;
            if ((dx < 0 && pageTakesLeft) || (dx > 0 && pageTakesRight)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
