/*
 * Connects PublicAccountSearchListActivity's views to its fields and click handlers, and later
 * disconnects them. The constructor looks up each required view by resource id under the given
 * root, casts it to the field's type and stores it on the activity. Three of those views also get
 * click listeners that call the activity's handler methods. This binding keeps those three views
 * itself so that unbind can detach their listeners after clearing the activity's fields.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PublicAccountSearchListActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is also how a second unbind call is
     * detected.
     */
    private PublicAccountSearchListActivity target;

    /**
     * The three clickable views, held here only so unbind can remove their listeners.
     */
    private View view2131297294;
    private View view2131298940;
    private View view2131298937;

    @UiThread
    public PublicAccountSearchListActivity_ViewBinding(PublicAccountSearchListActivity target) {
        // Searches from the window's decor view, so every id below must exist somewhere in the
        // activity's inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublicAccountSearchListActivity_ViewBinding(final PublicAccountSearchListActivity target,
            View source) {
        this.target = target;

        View view;
        // The findRequiredView family throws IllegalStateException naming the field when the id is
        // absent or the view has the wrong type, so a field is never left null.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mClearBtn' and method 'setClearBtnOnClick'");
        target.mClearBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mClearBtn'", ImageButton.class);
        view2131297294 = view;
        // The debouncing listener suppresses clicks that arrive in quick succession, so rapid
        // repeat taps on the clear button do not call setClearBtnOnClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClearBtnOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_btn, "field 'mConfirmBtn' and method 'setConfirmOnClick'");
        target.mConfirmBtn = Utils.castView(view, R.id.search_btn, "field 'mConfirmBtn'", TextView.class);
        view2131298940 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setConfirmOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_back, "field 'mBack' and method 'onBack'");
        target.mBack = Utils.castView(view, R.id.search_back, "field 'mBack'", TextView.class);
        view2131298937 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        // The layout and list views have no click handler, so only the field is set and no view
        // reference is kept here.
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_data_layout, "field 'mDataLayout'", RelativeLayout.class);
        target.mListMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_list_main_layout, "field 'mListMainLayout'", RelativeLayout.class);
        target.mListLayout = Utils.findRequiredViewAsType(source, R.id.activity_list_layout, "field 'mListLayout'", RelativeLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.public_account_listview, "field 'mListView'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublicAccountSearchListActivity target = this.target;
        // A second unbind finds target already null and fails fast instead of touching listeners
        // that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEditText = null;
        target.mClearBtn = null;
        target.mConfirmBtn = null;
        target.mBack = null;
        target.mMainLayout = null;
        target.mDataLayout = null;
        target.mListMainLayout = null;
        target.mListLayout = null;
        target.mListView = null;

        // Removing the listeners matters because each anonymous listener captures the activity,
        // and leaving it attached would keep the activity reachable from its views.
        view2131297294.setOnClickListener(null);
        view2131297294 = null;
        view2131298940.setOnClickListener(null);
        view2131298940 = null;
        view2131298937.setOnClickListener(null);
        view2131298937 = null;
    }
}
