/*
 * Connects AlbumPathListActivity's recycler view field and its header cancel click to the layout
 * through ButterKnife, using a debouncing listener that calls clickCancel. unbind clears the
 * field, detaches the listener and drops both references; it must be called only once.
 */
package cn.obnotra.iov.app.albumpicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class AlbumPathListActivity_ViewBinding implements Unbinder {
    private AlbumPathListActivity target;

    private View cancelView;

    @UiThread
    public AlbumPathListActivity_ViewBinding(AlbumPathListActivity target) {
        // Looks up views in the window decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumPathListActivity_ViewBinding(final AlbumPathListActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_pic_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        cancelView = Utils.findRequiredView(source, R.id.header_right_title, "method 'clickCancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumPathListActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Removing the listener breaks the captured reference from the header view back to the
        // activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
