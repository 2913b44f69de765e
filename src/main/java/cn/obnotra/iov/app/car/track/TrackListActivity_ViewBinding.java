/*
 * Connects TrackListActivity's track-list screen views to its fields and routes taps on them to
 * its handler methods. The two-argument constructor looks up each required view under the given
 * root, casts it to the field's type, assigns it, and for clickable views attaches a debouncing
 * listener that calls the matching activity method. The clickable views are also kept in this
 * object's own fields, because unbind needs them to detach those listeners. unbind may run once:
 * it clears the activity's view fields and every listener, and a second call throws.
 */
package cn.obnotra.iov.app.car.track;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class TrackListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards, which is also how unbind detects a
     * repeated call.
     */
    private TrackListActivity target;

    /**
     * Each clickable view is kept here, even when the activity has no field for it, so unbind can
     * remove its listener later.
     */
    private View view2131296809;
    private View view2131296811;
    private View view2131296810;
    private View view2131299393;
    private View view2131299396;
    private View view2131299392;
    private View view2131299172;
    private View view2131297661;
    private View view2131298966;
    private View view2131297659;

    @UiThread
    public TrackListActivity_ViewBinding(TrackListActivity target) {
        // Uses the window's decor view as the search root, so every view in the window can be
        // found; the content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackListActivity_ViewBinding(final TrackListActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the id is missing from the
        // layout or the view has the wrong type, so a layout change shows up here at bind time.
        view = Utils.findRequiredView(source, R.id.car_track_all, "field 'mAllText' and method 'selectAll'");
        target.mAllText = Utils.castView(view, R.id.car_track_all, "field 'mAllText'", TextView.class);
        view2131296809 = view;
        // The listener captures the final target parameter, not this.target, so clicks still reach
        // the activity even though unbind later nulls this.target; removing the listener in unbind
        // is what stops them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_track_merge, "field 'mMergeText' and method 'selectMerge'");
        target.mMergeText = Utils.castView(view, R.id.car_track_merge, "field 'mMergeText'", TextView.class);
        view2131296811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectMerge();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_track_collect, "field 'mCollectText' and method 'selectCollect'");
        target.mCollectText = Utils.castView(view, R.id.car_track_collect, "field 'mCollectText'", TextView.class);
        view2131296810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCollect();
            }
        });
        // The search layout and the operate layout below are only stored on the activity; they get
        // no click handler and so need no field here.
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.track_search_key, "field 'mKeyWord' and method 'editKeyWord'");
        target.mKeyWord = Utils.castView(view, R.id.track_search_key, "field 'mKeyWord'", TextView.class);
        view2131299393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editKeyWord();
            }
        });
        view = Utils.findRequiredView(source, R.id.track_search_start_time, "field 'mStartTimeTv' and method 'editStartTime'");
        target.mStartTimeTv = Utils.castView(view, R.id.track_search_start_time, "field 'mStartTimeTv'", TextView.class);
        view2131299396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.track_search_end_time, "field 'mEndTimeTv' and method 'editEndTime'");
        target.mEndTimeTv = Utils.castView(view, R.id.track_search_end_time, "field 'mEndTimeTv'", TextView.class);
        view2131299392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editEndTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'mButton' and method 'submit'");
        target.mButton = Utils.castView(view, R.id.submit, "field 'mButton'", Button.class);
        view2131299172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        target.mTrackOperateLayout = Utils.findRequiredViewAsType(source, R.id.track_operate_layout, "field 'mTrackOperateLayout'", LinearLayout.class);
        // These last three views trigger handlers but have no activity field; the reference held
        // here is the only one, and unbind uses it to detach the listener.
        view = Utils.findRequiredView(source, R.id.header_right_sub_icon, "method 'search'");
        view2131297661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_other, "method 'display'");
        view2131298966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.display();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'more'");
        view2131297659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.more();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TrackListActivity target = this.target;
        // A second unbind fails fast instead of dereferencing views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the views, so any later call sees the bindings as already
        // cleared.
        this.target = null;

        target.mAllText = null;
        target.mMergeText = null;
        target.mCollectText = null;
        target.mSearchLayout = null;
        target.mKeyWord = null;
        target.mStartTimeTv = null;
        target.mEndTimeTv = null;
        target.mButton = null;
        target.mTrackOperateLayout = null;

        // Removing each listener drops the closure that references the activity; each view field
        // is nulled right after its listener is removed.
        view2131296809.setOnClickListener(null);
        view2131296809 = null;
        view2131296811.setOnClickListener(null);
        view2131296811 = null;
        view2131296810.setOnClickListener(null);
        view2131296810 = null;
        view2131299393.setOnClickListener(null);
        view2131299393 = null;
        view2131299396.setOnClickListener(null);
        view2131299396 = null;
        view2131299392.setOnClickListener(null);
        view2131299392 = null;
        view2131299172.setOnClickListener(null);
        view2131299172 = null;
        view2131297661.setOnClickListener(null);
        view2131297661 = null;
        view2131298966.setOnClickListener(null);
        view2131298966 = null;
        view2131297659.setOnClickListener(null);
        view2131297659 = null;
    }
}
