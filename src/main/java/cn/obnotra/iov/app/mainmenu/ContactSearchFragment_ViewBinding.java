/*
 * Binds ContactSearchFragment's search input, clear button, result list, cancel label and two
 * search layouts to its fields, and routes the clear and cancel clicks to onCleanBtn and
 * onCancelBtn. There is only a constructor taking an explicit root, so the caller supplies the
 * fragment's inflated view. unbind nulls every bound field and detaches both listeners, and a
 * second call throws.
 */
package cn.obnotra.iov.app.mainmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.SearchLayout;
import cn.mitenix.kartor3.R;

public class ContactSearchFragment_ViewBinding implements Unbinder {
    private ContactSearchFragment target;

    private View view2131297294;
    private View view2131296538;

    @UiThread
    public ContactSearchFragment_ViewBinding(final ContactSearchFragment target, View source) {
        this.target = target;

        View view;
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEt'", EditText.class);
        // One lookup feeds both mCleanBtn and its click handler; a missing id throws with a
        // message naming both.
        view = Utils.findRequiredView(source, R.id.edit_clear_btn, "field 'mCleanBtn' and method 'onCleanBtn'");
        target.mCleanBtn = Utils.castView(view, R.id.edit_clear_btn, "field 'mCleanBtn'", ImageButton.class);
        // Stored so unbind can detach the clear listener.
        view2131297294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanBtn();
            }
        });
        // Assigned here, before onCreateView sets its adapter, which depends on this field being
        // bound.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.menu_right_contact_search_list, "field 'mListView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelTv' and method 'onCancelBtn'");
        target.mCancelTv = Utils.castView(view, R.id.cancel, "field 'mCancelTv'", TextView.class);
        // Stored so unbind can detach the cancel listener.
        view2131296538 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelBtn();
            }
        });
        target.mInputSearchLayout = Utils.findRequiredViewAsType(source, R.id.common_search_layout, "field 'mInputSearchLayout'", LinearLayout.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", SearchLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactSearchFragment target = this.target;
        // target is nulled first, so a repeated unbind throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no views, so fragment code touching these fields later
        // would see null.
        target.mSearchEt = null;
        target.mCleanBtn = null;
        target.mListView = null;
        target.mCancelTv = null;
        target.mInputSearchLayout = null;
        target.mSearchLayout = null;

        // Both listeners capture target, so removing them stops the views from holding the
        // fragment.
        view2131297294.setOnClickListener(null);
        view2131297294 = null;
        view2131296538.setOnClickListener(null);
        view2131296538 = null;
    }
}
