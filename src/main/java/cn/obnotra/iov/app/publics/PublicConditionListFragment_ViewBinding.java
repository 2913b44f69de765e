/*
 * Binds PublicConditionListFragment's views and click handlers to its inflated layout, and
 * releases them again. The constructor looks up each required view under source by id, casts it to
 * the field type and stores it on the fragment. The background view and the three filter buttons
 * also get debouncing click listeners that call setEmptyViewOnClick, setLeftBtnOnClick,
 * setCenterBtnOnClick and setRightBtnOnClick. Those four views are kept here so unbind can clear
 * their listeners after clearing the fragment's fields. Only the constructor taking an explicit
 * root exists, so the caller supplies the view inflated in onCreateView.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class PublicConditionListFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which makes a repeated unbind throw.
     */
    private PublicConditionListFragment target;

    /**
     * The four clickable views, held only so unbind can remove their listeners.
     */
    private View view2131298977;
    private View view2131298976;
    private View view2131298978;
    private View view2131298084;

    @UiThread
    public PublicConditionListFragment_ViewBinding(final PublicConditionListFragment target,
            View source) {
        this.target = target;

        View view;
        target.mDistanceLayout = Utils.findRequiredViewAsType(source, R.id.distance_list_layout, "field 'mDistanceLayout'", LinearLayout.class);
        target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.type_list_layout, "field 'mTypeLayout'", LinearLayout.class);
        target.mSortLayout = Utils.findRequiredViewAsType(source, R.id.sort_list_layout, "field 'mSortLayout'", LinearLayout.class);
        // The background is stored without a cast because the fragment field has type View; a
        // click on it closes whichever list is open.
        view = Utils.findRequiredView(source, R.id.list_bg_empty_layout, "field 'mEmptyBgLayout' and method 'setEmptyViewOnClick'");
        target.mEmptyBgLayout = view;
        view2131298084 = view;
        // The debouncing listener suppresses clicks that arrive in quick succession, so rapid
        // repeat taps do not reach the handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setEmptyViewOnClick();
            }
        });
        // The three list views have no click binding here; the fragment sets their item listeners
        // itself in onCreateView.
        target.mDistanceList = Utils.findRequiredViewAsType(source, R.id.distance_listView, "field 'mDistanceList'", ListView.class);
        target.mTypeList = Utils.findRequiredViewAsType(source, R.id.type_listView, "field 'mTypeList'", ListView.class);
        target.mSortList = Utils.findRequiredViewAsType(source, R.id.sort_listView, "field 'mSortList'", ListView.class);
        // Each button is fetched once as a View for the listener and then cast to Button for the
        // field, so a wrong view type fails here with the field name in the message.
        view = Utils.findRequiredView(source, R.id.search_type_left_btn, "field 'mSwitchDistanceBtn' and method 'setLeftBtnOnClick'");
        target.mSwitchDistanceBtn = Utils.castView(view, R.id.search_type_left_btn, "field 'mSwitchDistanceBtn'", Button.class);
        view2131298977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLeftBtnOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_type_center_btn, "field 'mSwitchTypeBtn' and method 'setCenterBtnOnClick'");
        target.mSwitchTypeBtn = Utils.castView(view, R.id.search_type_center_btn, "field 'mSwitchTypeBtn'", Button.class);
        view2131298976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCenterBtnOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_type_right_btn, "field 'mSwitchSortBtn' and method 'setRightBtnOnClick'");
        target.mSwitchSortBtn = Utils.castView(view, R.id.search_type_right_btn, "field 'mSwitchSortBtn'", Button.class);
        view2131298978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setRightBtnOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublicConditionListFragment target = this.target;
        // A second unbind fails fast with IllegalStateException instead of clearing listeners that
        // are already gone.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDistanceLayout = null;
        target.mTypeLayout = null;
        target.mSortLayout = null;
        target.mEmptyBgLayout = null;
        target.mDistanceList = null;
        target.mTypeList = null;
        target.mSortList = null;
        target.mSwitchDistanceBtn = null;
        target.mSwitchTypeBtn = null;
        target.mSwitchSortBtn = null;

        // The listeners are removed after the fields are cleared, because each anonymous listener
        // captures the fragment and would otherwise keep it reachable from its views.
        view2131298084.setOnClickListener(null);
        view2131298084 = null;
        view2131298977.setOnClickListener(null);
        view2131298977 = null;
        view2131298976.setOnClickListener(null);
        view2131298976 = null;
        view2131298978.setOnClickListener(null);
        view2131298978 = null;
    }
}
