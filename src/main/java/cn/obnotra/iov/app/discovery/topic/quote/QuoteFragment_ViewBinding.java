/*
 * Binds the reply and quote panel of QuoteFragment. The constructor looks up twenty-six views
 * under source into the fragment's fields and wires thirteen views to fragment methods through
 * debounced click listeners. Ten of the clickable views are also fragment fields; the
 * reply-delete, violation and PK buttons are used only as click targets. Each clickable view is
 * also kept in its own field here so unbind can detach its listener after nulling every fragment
 * field. A layout missing any of these ids makes construction throw, and a second unbind throws.
 */
package cn.obnotra.iov.app.discovery.topic.quote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.discovery.topic.ui.QuoteBreakRuleView;
import cn.obnotra.iov.app.discovery.topic.ui.ShowStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SmallQuoteBreakRuleView;
import cn.obnotra.iov.app.discovery.topic.ui.SmallStartPkView;
import cn.obnotra.iov.app.discovery.topic.ui.SquareQuoteView;
import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class QuoteFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which treats null as proof that it has already
     * run.
     */
    private QuoteFragment target;

    /**
     * These thirteen fields keep one clickable view each, only so unbind can remove the listener.
     * They are filled in the constructor in a different order from their declaration, and unbind
     * follows the constructor order.
     */
    private View view2131298273;
    private View view2131297475;
    private View view2131298722;
    private View view2131297942;
    private View view2131298844;
    private View view2131297941;
    private View view2131297675;
    private View view2131296775;
    private View view2131296782;
    private View view2131296597;
    private View view2131296973;
    private View view2131296483;
    private View view2131298544;

    /**
     * Must run on the UI thread. source is the root searched for every id, so all twenty-nine
     * views must lie beneath it.
     */
    @UiThread
    public QuoteFragment_ViewBinding(final QuoteFragment target, View source) {
        this.target = target;

        // Reused for each view that is both a field and a click target: it is looked up untyped,
        // then cast, so one lookup yields both the field value and the listener's host.
        View view;
        // These first three lookups only fill fields; the fragment itself decides what they show.
        target.mQuoteLayout = Utils.findRequiredViewAsType(source, R.id.quote_panel_layout, "field 'mQuoteLayout'", LinearLayout.class);
        target.mNoCarQuoteContent = Utils.findRequiredViewAsType(source, R.id.no_car_quote_content, "field 'mNoCarQuoteContent'", TextView.class);
        target.mQuoteContentLayout = Utils.findRequiredViewAsType(source, R.id.quote_content_layout, "field 'mQuoteContentLayout'", LinearLayout.class);
        // The left and right keyboard buttons call separate methods, showLeftTextKeyboard and
        // showRightTestKeyboard. The names are matched exactly, so renaming either method in the
        // fragment means changing this call.
        view = Utils.findRequiredView(source, R.id.keyboard_text_left, "field 'mLeftTextBtn' and method 'showLeftTextKeyboard'");
        target.mLeftTextBtn = Utils.castView(view, R.id.keyboard_text_left, "field 'mLeftTextBtn'", Button.class);
        view2131297941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showLeftTextKeyboard();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_text_right, "field 'mRightTextBtn' and method 'showRightTestKeyboard'");
        target.mRightTextBtn = Utils.castView(view, R.id.keyboard_text_right, "field 'mRightTextBtn'", Button.class);
        view2131297942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRightTestKeyboard();
            }
        });
        // The more button calls showQuotePanel; like every listener here it is debounced, so rapid
        // repeat taps reach the method only once.
        view = Utils.findRequiredView(source, R.id.quote_more_type_btn, "field 'mMoreBtn' and method 'showQuotePanel'");
        target.mMoreBtn = Utils.castView(view, R.id.quote_more_type_btn, "field 'mMoreBtn'", Button.class);
        view2131298722 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showQuotePanel();
            }
        });
        target.mReplyLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'mReplyLayout'", RelativeLayout.class);
        // The expression button and the expression layout below it are bound separately: the
        // button gets a listener, while the layout is only stored.
        view = Utils.findRequiredView(source, R.id.friend_chat_smile_switch_btn, "field 'mExpressionBtn' and method 'showExpressionPanel'");
        target.mExpressionBtn = Utils.castView(view, R.id.friend_chat_smile_switch_btn, "field 'mExpressionBtn'", Button.class);
        view2131297475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showExpressionPanel();
            }
        });
        target.mExpressionLayout = Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'mExpressionLayout'", RelativeLayout.class);
        // The input is an EditText that also takes a click listener. A tap is routed to
        // getRequestFocus besides the EditText's own handling.
        view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mInputEdit' and method 'getRequestFocus'");
        target.mInputEdit = Utils.castView(view, R.id.message_send_tv, "field 'mInputEdit'", EditText.class);
        view2131298273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getRequestFocus();
            }
        });
        // Plain typed lookups with no listeners: these views are only handed to the fragment,
        // which has to attach any behaviour itself.
        target.mExpLinearLayout = Utils.findRequiredViewAsType(source, R.id.more_exp_rg, "field 'mExpLinearLayout'", LinearLayout.class);
        target.mExpChooseLinearLayout = Utils.findRequiredViewAsType(source, R.id.exp_choose_layout, "field 'mExpChooseLinearLayout'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewpager, "field 'mViewPager'", ViewPager.class);
        // CirclePageIndicator comes from the viewpagerindicator library, and like the other typed
        // lookups, the cast fails construction if the layout holds another class under this id.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.quote_car_choose_bar, "field 'mRadioGroup'", RadioGroup.class);
        target.mReplyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'mReplyContent'", TextView.class);
        // The send button calls publishComments and is one of the ten views that are both a
        // fragment field and a click target.
        view = Utils.findRequiredView(source, R.id.comments_send_btn, "field 'mSendBtn' and method 'publishComments'");
        target.mSendBtn = Utils.castView(view, R.id.comments_send_btn, "field 'mSendBtn'", Button.class);
        view2131296973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publishComments();
            }
        });
        // The history, car position, car report and car condition buttons each call their own
        // quote method on the fragment and are also stored as fields.
        view = Utils.findRequiredView(source, R.id.history_trace_btn, "field 'mHistoryBtn' and method 'quoteHistory'");
        target.mHistoryBtn = Utils.castView(view, R.id.history_trace_btn, "field 'mHistoryBtn'", Button.class);
        view2131297675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quoteHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_position_btn, "field 'mCarPositionBtn' and method 'quoteCarPosition'");
        target.mCarPositionBtn = Utils.castView(view, R.id.car_position_btn, "field 'mCarPositionBtn'", Button.class);
        view2131296775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quoteCarPosition();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_report_btn, "field 'mCarReportBtn' and method 'quoteCarReport'");
        target.mCarReportBtn = Utils.castView(view, R.id.car_report_btn, "field 'mCarReportBtn'", Button.class);
        view2131296782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quoteCarReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_condition_btn, "field 'mCarConditionBtn' and method 'quoteCarCondition'");
        target.mCarConditionBtn = Utils.castView(view, R.id.car_condition_btn, "field 'mCarConditionBtn'", Button.class);
        view2131296597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quoteCarCondition();
            }
        });
        // The five custom quote views are looked up by their exact classes, so putting a different
        // view type under one of these ids in the layout breaks binding.
        target.mPreviewLinear = Utils.findRequiredViewAsType(source, R.id.square_quote_view, "field 'mPreviewLinear'", SquareQuoteView.class);
        target.mStartPkView = Utils.findRequiredViewAsType(source, R.id.quote_start_pk, "field 'mStartPkView'", ShowStartPkView.class);
        target.mSmallPkView = Utils.findRequiredViewAsType(source, R.id.small_start_pk, "field 'mSmallPkView'", SmallStartPkView.class);
        target.mBreakRuleView = Utils.findRequiredViewAsType(source, R.id.quote_break_rule_view, "field 'mBreakRuleView'", QuoteBreakRuleView.class);
        target.mSmallBreakRuleView = Utils.findRequiredViewAsType(source, R.id.small_quote_break_rule_view, "field 'mSmallBreakRuleView'", SmallQuoteBreakRuleView.class);
        // This button and the violation and PK buttons below have no fragment field; the binding
        // keeps them only to detach their listeners.
        view = Utils.findRequiredView(source, R.id.reply_delete_btn, "method 'cancelReply'");
        view2131298844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelReply();
            }
        });
        // Tapping the violation button calls quoteBreakRule.
        view = Utils.findRequiredView(source, R.id.break_rule_btn, "method 'quoteBreakRule'");
        view2131296483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quoteBreakRule();
            }
        });
        // Tapping the PK button calls quotePk; this is the last of the thirteen listeners that
        // unbind removes.
        view = Utils.findRequiredView(source, R.id.pk_btn, "method 'quotePk'");
        view2131298544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quotePk();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local before clearing this.target lets the rest of unbind null the
        // fragment's fields after the binding has already marked itself unbound.
        QuoteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any use of these fields in the fragment finds null instead of a
        // view from the released layout.
        target.mQuoteLayout = null;
        target.mNoCarQuoteContent = null;
        target.mQuoteContentLayout = null;
        target.mLeftTextBtn = null;
        target.mRightTextBtn = null;
        target.mMoreBtn = null;
        target.mReplyLayout = null;
        target.mExpressionBtn = null;
        target.mExpressionLayout = null;
        target.mInputEdit = null;
        target.mExpLinearLayout = null;
        target.mExpChooseLinearLayout = null;
        target.mViewPager = null;
        target.mIndicator = null;
        target.mRadioGroup = null;
        target.mReplyContent = null;
        target.mSendBtn = null;
        target.mHistoryBtn = null;
        target.mCarPositionBtn = null;
        target.mCarReportBtn = null;
        target.mCarConditionBtn = null;
        target.mPreviewLinear = null;
        target.mStartPkView = null;
        target.mSmallPkView = null;
        target.mBreakRuleView = null;
        target.mSmallBreakRuleView = null;

        // Each listener set in the constructor is removed here, and each holder field is cleared.
        // Because the anonymous listeners capture target, this keeps the views from holding the
        // fragment after unbinding.
        view2131297941.setOnClickListener(null);
        view2131297941 = null;
        view2131297942.setOnClickListener(null);
        view2131297942 = null;
        view2131298722.setOnClickListener(null);
        view2131298722 = null;
        view2131297475.setOnClickListener(null);
        view2131297475 = null;
        view2131298273.setOnClickListener(null);
        view2131298273 = null;
        view2131296973.setOnClickListener(null);
        view2131296973 = null;
        view2131297675.setOnClickListener(null);
        view2131297675 = null;
        view2131296775.setOnClickListener(null);
        view2131296775 = null;
        view2131296782.setOnClickListener(null);
        view2131296782 = null;
        view2131296597.setOnClickListener(null);
        view2131296597 = null;
        view2131298844.setOnClickListener(null);
        view2131298844 = null;
        view2131296483.setOnClickListener(null);
        view2131296483 = null;
        view2131298544.setOnClickListener(null);
        view2131298544 = null;
    }
}
