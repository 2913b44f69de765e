/*
 * Connects MapChooseLocActivity to its layout. The navigation layout is both a bound field and the
 * trigger for navigation, the look-location view only triggers lookLocation, and the place info
 * view is bound as a field. unbind clears both fields and both listeners, and throws if called a
 * second time.
 */
package cn.obnotra.iov.app.navi.mapchooseloc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.PoiSearchView;
import cn.mitenix.kartor3.R;

public class MapChooseLocActivity_ViewBinding implements Unbinder {
    private MapChooseLocActivity target;

    private View naviLayoutView;
    private View lookLocationView;

    @UiThread
    public MapChooseLocActivity_ViewBinding(MapChooseLocActivity target) {
        // Searches the whole window, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapChooseLocActivity_ViewBinding(final MapChooseLocActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.navi_layout, "field 'mNaviLayout' and method 'navigation'");
        // The view found once above is cast to LinearLayout, which throws with the quoted
        // description if it is another type; that same view also gets the click listener.
        target.mNaviLayout = Utils.castView(view, R.id.navi_layout, "field 'mNaviLayout'", LinearLayout.class);
        naviLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigation();
            }
        });
        target.mPoiSearchView = Utils.findRequiredViewAsType(source, R.id.poi_info, "field 'mPoiSearchView'", PoiSearchView.class);
        view = Utils.findRequiredView(source, R.id.look_location, "method 'lookLocation'");
        lookLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the captured activity, not the field, so only removing the
                // listener in unbind stops these calls.
                target.lookLocation();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MapChooseLocActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNaviLayout = null;
        target.mPoiSearchView = null;

        naviLayoutView.setOnClickListener(null);
        naviLayoutView = null;
        lookLocationView.setOnClickListener(null);
        lookLocationView = null;
    }
}
