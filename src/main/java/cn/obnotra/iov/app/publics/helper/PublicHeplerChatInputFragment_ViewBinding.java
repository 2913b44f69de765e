/*
 * Connects the views of a chat input panel to a PublicHeplerChatInputFragment and routes their
 * clicks to its handler methods. The constructor finds every view under the source view by
 * resource id, casts it to the field's type and stores it on the target. For clickable views it
 * also keeps the view in a private field and installs a debouncing listener that calls the
 * matching target method. unbind reverses this: it clears the target's fields, detaches each
 * listener and drops the kept views. The saved target marks the binding as live, so unbind works
 * once and a second call throws.
 */
package cn.obnotra.iov.app.publics.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class PublicHeplerChatInputFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value is how unbind tells
   * that the bindings were already released.
   */
  private PublicHeplerChatInputFragment target;

  /**
   * This and the following View fields exist only so unbind can remove the click listener
   * installed on each view; they are set in the constructor and stay non-null until unbind runs.
   */
  private View plusMoreTypeBtnView;

  private View keyboardPlusView;

  private View inputEditView;

  private View expressBtnView;

  private View keyboardSmileView;

  private View voiceBtnView;

  private View sendBtnView;

  private View keyboardVoiceView;

  private View picBtnView;

  private View capturePhotoBtnView;

  /**
   * Must run on the UI thread with the layout already inflated into source. Each findRequiredView
   * and castView call throws if the id is absent or the view has another type, and the quoted
   * field and method names go into that error message.
   */
  @UiThread
  public PublicHeplerChatInputFragment_ViewBinding(final PublicHeplerChatInputFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.plus_more_type_btn, "field 'mPlusMoreTypeBtn' and method 'setMoreTypeBtn'");
    target.mPlusMoreTypeBtn = Utils.castView(view, R.id.plus_more_type_btn, "field 'mPlusMoreTypeBtn'", Button.class);
    plusMoreTypeBtnView = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so one burst of
    // taps calls setMoreTypeBtn once; every listener below works the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreTypeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_1, "field 'mKeyboardPlus' and method 'setMoreTypeKeyboardBtn'");
    target.mKeyboardPlus = Utils.castView(view, R.id.keyboard_1, "field 'mKeyboardPlus'", Button.class);
    keyboardPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreTypeKeyboardBtn();
      }
    });
    // The text field gets a click listener as well, so tapping into it calls setInputEditText.
    view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mInputEdit' and method 'setInputEditText'");
    target.mInputEdit = Utils.castView(view, R.id.message_send_tv, "field 'mInputEdit'", EditText.class);
    inputEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInputEditText();
      }
    });
    // The voice input view is bound as a field only, with no click handler, so it has no private
    // View field and unbind only nulls it.
    target.mVoiceInputBtn = Utils.findRequiredViewAsType(source, R.id.friend_chat_voice_input_btn, "field 'mVoiceInputBtn'", VoiceButtonView.class);
    view = Utils.findRequiredView(source, R.id.expression_btn, "field 'mExpressBtn' and method 'setExpressBtn'");
    target.mExpressBtn = Utils.castView(view, R.id.expression_btn, "field 'mExpressBtn'", Button.class);
    expressBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExpressBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_2, "field 'mKeyboardSmile' and method 'setExpressKeyboardBtn'");
    target.mKeyboardSmile = Utils.castView(view, R.id.keyboard_2, "field 'mKeyboardSmile'", Button.class);
    keyboardSmileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExpressKeyboardBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_switch_btn, "field 'mVoiceBtn' and method 'setVoiceBtn'");
    target.mVoiceBtn = Utils.castView(view, R.id.voice_switch_btn, "field 'mVoiceBtn'", Button.class);
    voiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVoiceBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_chat_send_btn, "field 'mSendBtn' and method 'setSendBtn'");
    target.mSendBtn = Utils.castView(view, R.id.friend_chat_send_btn, "field 'mSendBtn'", Button.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSendBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_3, "field 'mKeyboardVoice' and method 'setVoiceKeyboardBtn'");
    target.mKeyboardVoice = Utils.castView(view, R.id.keyboard_3, "field 'mKeyboardVoice'", Button.class);
    keyboardVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVoiceKeyboardBtn();
      }
    });
    // These six container views are plain field bindings without listeners, so unbind only nulls
    // them.
    target.mPlusMoreTypeLayout = Utils.findRequiredViewAsType(source, R.id.plus_more_panel, "field 'mPlusMoreTypeLayout'", RelativeLayout.class);
    target.mExpressionLayout = Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'mExpressionLayout'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mExpChooseLinearLayout = Utils.findRequiredViewAsType(source, R.id.exp_choose_layout, "field 'mExpChooseLinearLayout'", LinearLayout.class);
    target.mExpLinearLayout = Utils.findRequiredViewAsType(source, R.id.more_exp_rg, "field 'mExpLinearLayout'", LinearLayout.class);
    // The picture and camera entries are bound for clicks only: the fragment has no field for
    // them, so these views are reachable solely through picBtnView and capturePhotoBtnView.
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_choose_pic, "method 'setPicBtn'");
    picBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPicBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_capture_photo, "method 'setCapturePhotoBtn'");
    capturePhotoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCapturePhotoBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicHeplerChatInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the check above instead of running
    // the clearing steps twice.
    this.target = null;

    target.mPlusMoreTypeBtn = null;
    target.mKeyboardPlus = null;
    target.mInputEdit = null;
    target.mVoiceInputBtn = null;
    target.mExpressBtn = null;
    target.mKeyboardSmile = null;
    target.mVoiceBtn = null;
    target.mSendBtn = null;
    target.mKeyboardVoice = null;
    target.mPlusMoreTypeLayout = null;
    target.mExpressionLayout = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mExpChooseLinearLayout = null;
    target.mExpLinearLayout = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // fragment reachable through the views.
    plusMoreTypeBtnView.setOnClickListener(null);
    plusMoreTypeBtnView = null;
    keyboardPlusView.setOnClickListener(null);
    keyboardPlusView = null;
    inputEditView.setOnClickListener(null);
    inputEditView = null;
    expressBtnView.setOnClickListener(null);
    expressBtnView = null;
    keyboardSmileView.setOnClickListener(null);
    keyboardSmileView = null;
    voiceBtnView.setOnClickListener(null);
    voiceBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    keyboardVoiceView.setOnClickListener(null);
    keyboardVoiceView = null;
    picBtnView.setOnClickListener(null);
    picBtnView = null;
    capturePhotoBtnView.setOnClickListener(null);
    capturePhotoBtnView = null;
  }
}
