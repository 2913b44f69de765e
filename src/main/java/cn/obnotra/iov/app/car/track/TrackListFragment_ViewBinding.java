/*
 * Connects TrackListFragment's views to its fields and sends taps on the date selector to its
 * setDatePicker method. There is no one-argument constructor, so the caller must pass the
 * fragment's inflated root view as source. unbind clears those fields and the single listener, and
 * fails if it is called again.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TrackListFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is what makes a repeated unbind throw.
     */
    private TrackListFragment target;

    private View view2131299010;

    @UiThread
    public TrackListFragment_ViewBinding(final TrackListFragment target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.track_rule_list, "field 'mListView'", PullToRefreshListView.class);
        target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", FrameLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
        // The timeline is stored as a plain View with no cast, so any view type under that id is
        // accepted.
        target.mTimeLine = Utils.findRequiredView(source, R.id.item_vertical_line_v, "field 'mTimeLine'");
        // This date layout is both a field and a click source, so its view is also kept here for
        // unbind.
        view = Utils.findRequiredView(source, R.id.select_date_layout, "field 'mDateLayout' and method 'setDatePicker'");
        target.mDateLayout = Utils.castView(view, R.id.select_date_layout, "field 'mDateLayout'", LinearLayout.class);
        view2131299010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDatePicker();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TrackListFragment target = this.target;
        // Throws on a second call, because the target and the view fields have already been
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mDateText = null;
        target.mMainLayout = null;
        target.mDataLayout = null;
        target.mTimeLine = null;
        target.mDateLayout = null;

        view2131299010.setOnClickListener(null);
        view2131299010 = null;
    }
}
