/*
 * Hooks the header's right icon in QuotePreviewBreakRuleActivity to its query method through a
 * debounced click listener. The icon is looked up under the activity's decor view by default, or
 * under a given root. unbind detaches that listener and throws if it runs twice.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class QuotePreviewBreakRuleActivity_ViewBinding implements Unbinder {
    private QuotePreviewBreakRuleActivity target;

    private View view2131297659;

    @UiThread
    public QuotePreviewBreakRuleActivity_ViewBinding(QuotePreviewBreakRuleActivity target) {
        // Searching from the decor view covers the whole window, so the icon is found wherever
        // setContentView placed it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuotePreviewBreakRuleActivity_ViewBinding(final QuotePreviewBreakRuleActivity target, View source) {
        this.target = target;

        View view;
        // The description names only the method, because the icon is not stored in any field of
        // the activity.
        view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'query'");
        view2131297659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.query();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // No fields of the activity are bound, so clearing target only marks the binding as used
        // before the listener is removed.
        target = null;


        view2131297659.setOnClickListener(null);
        view2131297659 = null;
    }
}
