/*
 * Connects CarAppListActivity to its layout. The constructor fills the list and main-layout fields
 * from the given root view and wires the header's right title to selectedCity, and unbind undoes
 * both. The one-argument constructor uses the window's decor view as the root.
 */
package cn.obnotra.iov.app.applicationopen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class CarAppListActivity_ViewBinding implements Unbinder {
    private CarAppListActivity target;

    private View view2131297662;

    @UiThread
    public CarAppListActivity_ViewBinding(CarAppListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarAppListActivity_ViewBinding(final CarAppListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a layout missing one of these ids fails here instead of
        // leaving a null field.
        target.mAppsRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_list_recyclerView, "field 'mAppsRecyclerView'", PullToRefreshRecyclerView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.header_right_title, "method 'selectedCity'");
        view2131297662 = view;
        // The debouncing listener collapses rapid repeated taps before calling selectedCity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectedCity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarAppListActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppsRecyclerView = null;
        target.mMainLayout = null;

        view2131297662.setOnClickListener(null);
        view2131297662 = null;
    }
}
