/*
 * Binds KplayMyFavouriteActivity's view fields and two click handlers to views found by id under a
 * root view, and later undoes that binding. The constructor fills the activity's fields and
 * attaches debounced listeners, keeping their views in view2131297063 and view2131298893. unbind
 * clears those fields, detaches the listeners and drops the target, so each binding can be unbound
 * only once.
 */
package cn.obnotra.iov.app.kplay.normal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.mitenix.kartor3.R;

public class KplayMyFavouriteActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get set; unbind nulls this, which is how a second unbind call is
     * detected.
     */
    private KplayMyFavouriteActivity target;

    private View view2131297063;
    private View view2131298893;

    @UiThread
    public KplayMyFavouriteActivity_ViewBinding(KplayMyFavouriteActivity target) {
        // The window's decor view is the search root, so every id is looked up anywhere in the
        // activity's view hierarchy, and the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KplayMyFavouriteActivity_ViewBinding(final KplayMyFavouriteActivity target, View source) {
        this.target = target;

        View view;
        target.mKplayBar = Utils.findRequiredViewAsType(source, R.id.kplay_bar_layout, "field 'mKplayBar'", KplayBarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_favourite_list_view, "field 'mRecyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click handler; findRequiredView throws if the
        // id is absent, and its description string names both uses in that error.
        view = Utils.findRequiredView(source, R.id.create_download_tip_text, "field 'mCreateDownloadText' and method 'startDownloadActivty'");
        target.mCreateDownloadText = Utils.castView(view, R.id.create_download_tip_text, "field 'mCreateDownloadText'", TextView.class);
        // Kept only so unbind can detach this listener later.
        view2131297063 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startDownloadActivty();
            }
        });
        target.mLeftTipText = Utils.findRequiredViewAsType(source, R.id.left_tip_text, "field 'mLeftTipText'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.kplay_content_layout, "field 'mLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", RelativeLayout.class);
        // Only a click handler is bound here, so no activity field receives this view; it is held
        // solely in view2131298893 for unbind.
        view = Utils.findRequiredView(source, R.id.right_all_delete_text, "method 'delete'");
        view2131298893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KplayMyFavouriteActivity target = this.target;
        // Nulling target before clearing anything makes a repeated unbind fail fast with this
        // exception instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKplayBar = null;
        target.mRecyclerView = null;
        target.mCreateDownloadText = null;
        target.mLeftTipText = null;
        target.mLayout = null;
        target.mDataLayout = null;

        // The anonymous listeners capture target, so detaching them stops the views from holding
        // the activity after unbind.
        view2131297063.setOnClickListener(null);
        view2131297063 = null;
        view2131298893.setOnClickListener(null);
        view2131298893 = null;
    }
}
