/*
 * Binds an ActivityDetailsActivity to the views of its layout. Each required view is looked up by
 * id, stored in the activity's fields, and the two header icons get debounced click handlers that
 * call collection() and invite(). The one-argument constructor searches the window's decor view.
 * unbind() may run only once: it clears the activity's view fields and detaches both listeners.
 */
package cn.obnotra.iov.app.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ActivityDetailsActivity_ViewBinding implements Unbinder {
    private ActivityDetailsActivity target;

    /**
     * Kept only so unbind can remove the click listener from this header icon.
     */
    private View viewHeaderRightIcon;
    private View viewHeaderRightSubIcon;

    @UiThread
    public ActivityDetailsActivity_ViewBinding(ActivityDetailsActivity target) {
        // The decor view is the root of the whole window, so ids are searched across all of its
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityDetailsActivity_ViewBinding(final ActivityDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if no view has this id; the quoted text names the field and method that needed
        // it.
        view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'mCollectionBtn' and method 'collection'");
        target.mCollectionBtn = Utils.castView(view, R.id.header_right_icon, "field 'mCollectionBtn'", ImageButton.class);
        viewHeaderRightIcon = view;
        // The debouncing listener ignores rapid repeat clicks, so collection() is not fired twice
        // by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.collection();
            }
        });
        target.mCollectedIv = Utils.findRequiredViewAsType(source, R.id.iv_collected, "field 'mCollectedIv'", ImageView.class);
        target.mLeftHeartIv = Utils.findRequiredViewAsType(source, R.id.iv_left_star, "field 'mLeftHeartIv'", ImageView.class);
        target.mRightHeartIv = Utils.findRequiredViewAsType(source, R.id.iv_right_star, "field 'mRightHeartIv'", ImageView.class);
        target.mOuterLayout = Utils.findRequiredViewAsType(source, R.id.outer_content_layout, "field 'mOuterLayout'", RelativeLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_info_list, "field 'mRecyclerView'", PullToRefreshRecyclerView.class);
        // This view is not stored on the activity; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.header_right_sub_icon, "method 'invite'");
        viewHeaderRightSubIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.invite();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityDetailsActivity target = this.target;
        // Because target is nulled just below, a second unbind throws here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCollectionBtn = null;
        target.mCollectedIv = null;
        target.mLeftHeartIv = null;
        target.mRightHeartIv = null;
        target.mOuterLayout = null;
        target.mBottomLayout = null;
        target.mRecyclerView = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the activity reachable.
        viewHeaderRightIcon.setOnClickListener(null);
        viewHeaderRightIcon = null;
        viewHeaderRightSubIcon.setOnClickListener(null);
        viewHeaderRightSubIcon = null;
    }
}
