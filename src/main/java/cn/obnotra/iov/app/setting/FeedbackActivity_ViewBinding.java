/*
 * Wires FeedbackActivity's bound fields and click handlers to views found under a source view, and
 * undoes that wiring in unbind. Each clickable view is kept in its own field so unbind can detach
 * its listener later. Both phone views route to call(), and the complaint view has a click handler
 * but no field. Listeners are debouncing listeners, so rapid repeated taps do not fire a handler
 * several times.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View view2131297553;
    private View view2131299235;
    private View view2131296473;
    private View view2131296993;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Uses the window's decor view as the search root, so it only works after the activity has
        // set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout. The description names the
        // field and method to make that failure traceable.
        view = Utils.findRequiredView(source, R.id.function_suggestion_layout,
                "field 'mSuggestLayout' and method 'startTofind'");
        target.mSuggestLayout = Utils.castView(view, R.id.function_suggestion_layout,
                "field 'mSuggestLayout'", LinearLayout.class);
        // Kept so unbind can clear this view's listener.
        view2131297553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startTofind();
            }
        });
        view = Utils.findRequiredView(source, R.id.telephone_consulting_layout,
                "field 'mTelephoneLayout' and method 'call'");
        target.mTelephoneLayout = Utils
                .castView(view, R.id.telephone_consulting_layout, "field 'mTelephoneLayout'",
                        LinearLayout.class);
        view2131299235 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.call();
            }
        });
        // The bottom phone text and the telephone consulting layout share the same handler,
        // call().
        view = Utils.findRequiredView(source, R.id.bottom_phone,
                "field 'mBottomPhoneTv' and method 'call'");
        target.mBottomPhoneTv = Utils.castView(view, R.id.bottom_phone, "field 'mBottomPhoneTv'",
                TextView.class);
        view2131296473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.call();
            }
        });
        // Bound for its click only; the activity holds no field for this view.
        view = Utils.findRequiredView(source, R.id.complaint_layout, "method 'feedbackClick'");
        view2131296993 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws, because target is nulled below on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views so a repeated call hits the check above.
        this.target = null;

        target.mSuggestLayout = null;
        target.mTelephoneLayout = null;
        target.mBottomPhoneTv = null;

        // Listeners are detached so the views no longer reference the activity through the
        // handlers.
        view2131297553.setOnClickListener(null);
        view2131297553 = null;
        view2131299235.setOnClickListener(null);
        view2131299235 = null;
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
        view2131296993.setOnClickListener(null);
        view2131296993 = null;
    }
}
