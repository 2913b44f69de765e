/*
 * setViewPager builds one equal-width tab per adapter page and links both ways: tapping a tab sets
 * the pager's current item, and the pager's page-selected callback marks the matching tab and
 * tells the listener if one is set. The tabs come from the adapter's count at the time of the
 * call.
 */
package cn.obnotra.iov.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a ViewPager: a tap shows its page, and the tab of the page
 * shown is selected.
 */
public class SlidingTabLayout extends LinearLayout {
    private ViewPager mViewPager;
    private OnPageChangedListener mOnPageChangedListener;

    public interface OnPageChangedListener {
        void onPageChanged(int page);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListener = listener;
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set first.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Tabs from an earlier call are cleared, so the row matches the current adapter.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The anonymous click listener needs a final copy of the loop index to capture.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected fires only on later changes, so the current page is marked now; this also
        // calls the listener once.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every tab's state is set, so only the tab at position stays selected.
            getChildAt(i).setSelected(i == position);
        }
        if (mOnPageChangedListener != null) {
            mOnPageChangedListener.onPageChanged(position);
        }
    }
}
