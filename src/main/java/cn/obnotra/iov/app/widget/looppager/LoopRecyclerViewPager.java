/*
 * Shows a horizontal RecyclerView in which a PagerSnapHelper settles each fling on one page.
 * mCurrentPosition holds that page, and the listener hears each change. setCurrentPosition wraps
 * any index into the adapter's range and jumps there. onScrollStateChanged picks up the page a
 * user's scroll stopped on. setCurrentPosition reads both the adapter and the listener, so it
 * expects both to be set.
 */
package cn.obnotra.iov.app.widget.looppager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal pages, one at a time; stepping past either end wraps around to the other.
 */
public class LoopRecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnPageChangedListener mListener;
    private int mCurrentPosition;

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mSnapHelper.attachToRecyclerView(this);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mListener = listener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Shows the page, wrapped into range.
     */
    public void setCurrentPosition(int position) {
        int count = getAdapter().getItemCount();
        // With no pages there is no range to wrap into, and the modulo below would divide by zero.
        if (count == 0) {
            return;
        }
        // The second modulo brings negative indexes into range: with 5 pages, -1 gives (-1 % 5 +
        // 5) % 5 = 4 and 7 gives 2.
        mCurrentPosition = (position % count + count) % count;
        scrollToPosition(mCurrentPosition);
        mListener.onPageChanged(mCurrentPosition);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View snap = mSnapHelper.findSnapView(getLayoutManager());
        // The snapped view is final only once scrolling is idle. Comparing with mCurrentPosition
        // keeps a page already reported, for example by setCurrentPosition, from being reported
        // twice.
        if (state == SCROLL_STATE_IDLE && snap != null && getChildAdapterPosition(snap) != mCurrentPosition) {
            mCurrentPosition = getChildAdapterPosition(snap);
            mListener.onPageChanged(mCurrentPosition);
        }
    }
}
