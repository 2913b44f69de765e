/*
 * Connects CarChatInputFragment's annotated fields and click methods to the views under a given
 * root view, and undoes this in unbind. Six views get debounced click listeners that call the
 * fragment's methods, and they are kept in fields so the listeners can be detached later. The
 * voice input button, the voice input space, the more-type panel, the view pager and the page
 * indicator are only assigned to fields. Every lookup is required, so a missing id makes binding
 * fail.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class CarChatInputFragment_ViewBinding implements Unbinder {
    /**
     * This is cleared at the start of unbind, so null means the bindings are already gone.
     */
    private CarChatInputFragment target;

    /**
     * These hold the views that carry click listeners, only so that unbind can remove those
     * listeners.
     */
    private View view2131296856;
    private View view2131296577;
    private View view2131296580;
    private View view2131296581;
    private View view2131297477;
    private View view2131297943;

    /**
     * The caller supplies the root view to search; unlike the activity binding, there is no
     * constructor that takes only the target.
     */
    @UiThread
    public CarChatInputFragment_ViewBinding(final CarChatInputFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.chat_more_type_btn, "field 'mMoreTypeBtn' and method 'setMoreTypeBtn'");
        target.mMoreTypeBtn = Utils.castView(view, R.id.chat_more_type_btn, "field 'mMoreTypeBtn'", Button.class);
        view2131296856 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setMoreTypeBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_chat_keyboard, "field 'mKeyboardBtn' and method 'setMoreKeyboardBtn'");
        target.mKeyboardBtn = Utils.castView(view, R.id.car_chat_keyboard, "field 'mKeyboardBtn'", Button.class);
        view2131296577 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setMoreKeyboardBtn();
            }
        });
        // The text field is stored in a field, and tapping it also calls setInputEditText.
        view = Utils.findRequiredView(source, R.id.car_chat_msg_edit, "field 'mInputEdit' and method 'setInputEditText'");
        target.mInputEdit = Utils.castView(view, R.id.car_chat_msg_edit, "field 'mInputEdit'", EditText.class);
        view2131296580 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setInputEditText();
            }
        });
        target.mVoiceInputBtn = Utils.findRequiredViewAsType(source, R.id.car_chat_voice_input_btn, "field 'mVoiceInputBtn'", ImageView.class);
        // This is bound as a plain View, so a view of any type with this id is accepted.
        target.mVoiceInputSpace = Utils.findRequiredView(source, R.id.car_chat_voice_input_space, "field 'mVoiceInputSpace'");
        view = Utils.findRequiredView(source, R.id.car_chat_send_btn, "field 'mSendBtn' and method 'setSendBtn'");
        target.mSendBtn = Utils.castView(view, R.id.car_chat_send_btn, "field 'mSendBtn'", Button.class);
        view2131296581 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSendBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.friend_chat_voice_switch_btn, "field 'mVoiceBtn' and method 'setVoiceBtn'");
        target.mVoiceBtn = Utils.castView(view, R.id.friend_chat_voice_switch_btn, "field 'mVoiceBtn'", Button.class);
        view2131297477 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setVoiceBtn();
            }
        });
        // The keyboard_voice button is distinct from car_chat_keyboard above, and each one has its
        // own handler.
        view = Utils.findRequiredView(source, R.id.keyboard_voice, "field 'mVoiceKeyboardBtn' and method 'setVoiceKeyboardBtn'");
        target.mVoiceKeyboardBtn = Utils.castView(view, R.id.keyboard_voice, "field 'mVoiceKeyboardBtn'", Button.class);
        view2131297943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setVoiceKeyboardBtn();
            }
        });
        target.mMoreTypeLayout = Utils.findRequiredViewAsType(source, R.id.car_chat_more_panel, "field 'mMoreTypeLayout'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarChatInputFragment target = this.target;
        // Calling unbind twice throws rather than clearing views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMoreTypeBtn = null;
        target.mKeyboardBtn = null;
        target.mInputEdit = null;
        target.mVoiceInputBtn = null;
        target.mVoiceInputSpace = null;
        target.mSendBtn = null;
        target.mVoiceBtn = null;
        target.mVoiceKeyboardBtn = null;
        target.mMoreTypeLayout = null;
        target.mViewPager = null;
        target.mIndicator = null;

        // Each clickable view's listener is removed before its reference is dropped, so the view
        // no longer calls into the fragment.
        view2131296856.setOnClickListener(null);
        view2131296856 = null;
        view2131296577.setOnClickListener(null);
        view2131296577 = null;
        view2131296580.setOnClickListener(null);
        view2131296580 = null;
        view2131296581.setOnClickListener(null);
        view2131296581 = null;
        view2131297477.setOnClickListener(null);
        view2131297477 = null;
        view2131297943.setOnClickListener(null);
        view2131297943 = null;
    }
}
