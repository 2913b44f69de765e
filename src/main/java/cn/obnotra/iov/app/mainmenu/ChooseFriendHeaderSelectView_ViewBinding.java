/*
 * Connects the two clickable entries in ChooseFriendHeaderSelectView's inflated layout to its
 * onGroup and onPublic methods, and detaches them on unbind. No fields of the view are assigned,
 * so unbind only drops the target and removes the two listeners.
 */
package cn.obnotra.iov.app.mainmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class ChooseFriendHeaderSelectView_ViewBinding implements Unbinder {
    private ChooseFriendHeaderSelectView target;

    private View view2131297848;
    private View view2131297849;

    @UiThread
    public ChooseFriendHeaderSelectView_ViewBinding(ChooseFriendHeaderSelectView target) {
        // The view is its own search root, matching ButterKnife.bind(this, this) in initView; the
        // layout must already be inflated into it or the lookups throw.
        this(target, target);
    }

    @UiThread
    public ChooseFriendHeaderSelectView_ViewBinding(final ChooseFriendHeaderSelectView target, View source) {
        this.target = target;

        View view;
        // Looked up only for its click handler; the reference is kept so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.init_chat_group, "method 'onGroup'");
        view2131297848 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroup();
            }
        });
        view = Utils.findRequiredView(source, R.id.init_chat_public, "method 'onPublic'");
        view2131297849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublic();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseFriendHeaderSelectView target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Both listeners capture target, so removing them stops the child views from holding the
        // header view.
        view2131297848.setOnClickListener(null);
        view2131297848 = null;
        view2131297849.setOnClickListener(null);
        view2131297849 = null;
    }
}
