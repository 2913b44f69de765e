/*
 * Binds ChooseFriendActivity's header, search and friend-list views to its fields by id, and
 * routes clicks on the header's right title to onConfirmClick. Only that view gets a listener, so
 * only view2131297662 is kept for detaching; the other twelve fields are plain lookups. The
 * lookups run in a fixed sequence, and the first missing or wrongly typed id throws, leaving the
 * later fields unset. unbind nulls every field and removes the listener, and it throws if called a
 * second time.
 */
package cn.obnotra.iov.app.mainmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.AssortView;
import cn.mitenix.kartor3.R;

public class ChooseFriendActivity_ViewBinding implements Unbinder {
    private ChooseFriendActivity target;

    private View view2131297662;

    @UiThread
    public ChooseFriendActivity_ViewBinding(ChooseFriendActivity target) {
        // Uses the decor view as the root, so the ids may sit anywhere in the activity's view
        // hierarchy; the content view must already be set or the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseFriendActivity_ViewBinding(final ChooseFriendActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup feeds both the field and the confirm handler; the description string
        // names both so a missing id reports both uses.
        view = Utils.findRequiredView(source, R.id.header_right_title, "field 'mHeaderRightText' and method 'onConfirmClick'");
        target.mHeaderRightText = Utils.castView(view, R.id.header_right_title, "field 'mHeaderRightText'", TextView.class);
        // Stored only so unbind can remove this listener.
        view2131297662 = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not run
        // onConfirmClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // class, so each field is non-null once the constructor returns.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", HorizontalScrollView.class);
        target.mAvatarAddLayout = Utils.findRequiredViewAsType(source, R.id.avatar_add_layout, "field 'mAvatarAddLayout'", LinearLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEditText'", EditText.class);
        target.mSearchIconIv = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIconIv'", ImageView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.friend_lv, "field 'mListView'", ListView.class);
        target.mAssortView = Utils.findRequiredViewAsType(source, R.id.right_assort, "field 'mAssortView'", AssortView.class);
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", RelativeLayout.class);
        target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'mSearchListView'", RecyclerView.class);
        target.mSearchEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_data_layout, "field 'mSearchEmptyView'", LinearLayout.class);
        target.mSearchEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'mSearchEmptyTv'", TextView.class);
        target.mEmptyFriendTv = Utils.findRequiredViewAsType(source, R.id.empty_friend, "field 'mEmptyFriendTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseFriendActivity target = this.target;
        // target is nulled first so a second unbind is caught here rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirteen fields set in the constructor are cleared so the activity no longer
        // references its views after unbind.
        target.mHeaderRightText = null;
        target.mScrollView = null;
        target.mAvatarAddLayout = null;
        target.mEditText = null;
        target.mSearchIconIv = null;
        target.mMainLayout = null;
        target.mListView = null;
        target.mAssortView = null;
        target.mSearchLayout = null;
        target.mSearchListView = null;
        target.mSearchEmptyView = null;
        target.mSearchEmptyTv = null;
        target.mEmptyFriendTv = null;

        // The listener captures target, so removing it releases the activity from the view.
        view2131297662.setOnClickListener(null);
        view2131297662 = null;
    }
}
