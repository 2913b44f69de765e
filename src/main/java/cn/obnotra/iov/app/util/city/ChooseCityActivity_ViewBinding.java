/*
 * Binds the views of the city-choosing screen to the activity's fields and connects their events
 * to its methods: tapping a row of the city list calls onItemClick, and the clear and cancel
 * buttons call clearKeywords and onCancel. The constructor does all lookups and listener setup at
 * once, searching the given source view. unbind reverses this by nulling the activity's view
 * fields and detaching the three listeners. It may run only once.
 */
package cn.obnotra.iov.app.util.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.CommonHeaderView;
import cn.obnotra.iov.app.widget.QuickAlphabeticBar;
import cn.obnotra.iov.app.widget.SearchLayout;
import cn.mitenix.kartor3.R;

public class ChooseCityActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views. unbind sets this to null, and that is how a second
     * unbind call is detected.
     */
    private ChooseCityActivity target;

    /**
     * The three views that got listeners are kept here so unbind can still detach those listeners
     * after the activity's own fields have been cleared.
     */
    private View cityListView;
    private View clearBtnView;
    private View cancelView;

    /**
     * Searches from the window's decor view, so the activity's content layout must already be set
     * when this runs, or the required lookups below throw.
     */
    @UiThread
    public ChooseCityActivity_ViewBinding(ChooseCityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseCityActivity_ViewBinding(final ChooseCityActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the quoted field and method, when the id is not in the
        // layout. castView throws if the view is not of the expected class. The list view is
        // stored in the activity and also given an item-click listener.
        view = Utils.findRequiredView(source, R.id.city_list, "field 'mListView' and method 'onItemClick'");
        target.mListView = Utils.castView(view, R.id.city_list, "field 'mListView'", ListView.class);
        this.cityListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Passes all four arguments (parent, clicked row, position, row id) unchanged to
                // the activity's handler.
                target.onItemClick(p0, p1, p2, p3);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_city_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mAlphabeticBar = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_bar, "field 'mAlphabeticBar'", QuickAlphabeticBar.class);
        target.mAlphabeticTv = Utils.findRequiredViewAsType(source, R.id.quick_alphabetic_tv, "field 'mAlphabeticTv'", TextView.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEt'", EditText.class);
        target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'clearKeywords'");
        target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
        this.clearBtnView = view;
        // The debouncing listener filters rapid repeated taps before calling clearKeywords. The
        // cancel button below gets the same kind of listener for onCancel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearKeywords();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onCancel'");
        target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mCommonHeaderView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mCommonHeaderView'", CommonHeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseCityActivity target = this.target;
        // A second call throws, because the first call nulled target. target is cleared before the
        // fields so that the bindings count as released from this point on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mRecyclerView = null;
        target.mAlphabeticBar = null;
        target.mAlphabeticTv = null;
        target.mSearchEt = null;
        target.mInputSearchLayout = null;
        target.mSearchLayout = null;
        target.mClearBtn = null;
        target.mCancel = null;
        target.mMainLayout = null;
        target.mCommonHeaderView = null;

        ((AdapterView<?>) this.cityListView).setOnItemClickListener(null);
        // Each listener is removed before its stored view reference is dropped, so these views no
        // longer call into the activity after unbinding.
        this.cityListView = null;
        this.clearBtnView.setOnClickListener(null);
        this.clearBtnView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }
}
