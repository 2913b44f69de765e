/*
 * Connects the chat input fragment's views to its fields and click handlers, and later removes
 * those connections. The constructor finds each view under the given root by resource id and
 * stores it in a fragment field. For eleven of these views it also installs a debouncing click
 * listener that calls one fragment method, and it keeps those eleven views here. unbind may run
 * only once after construction: it nulls all nineteen fragment fields, removes the eleven
 * listeners and drops the kept views.
 */
package cn.obnotra.iov.app.publics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class PublicAccountChatInputFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and a null value means the bindings were
   * already cleared.
   */
  private PublicAccountChatInputFragment target;

  /**
   * Each of the eleven view fields holds a view that got a click listener, so unbind can remove
   * that listener later.
   */
  private View plusMoreTypeBtnView;

  private View keyboardPlusView;

  private View inputEditView;

  private View expressBtnView;

  private View keyboardSmileView;

  private View voiceBtnView;

  private View sendBtnView;

  private View keyboardVoiceView;

  private View moreServiceLayoutView;

  /**
   * This view and the capture view have no fragment field, because only their clicks are bound;
   * these fields are the only handles unbind uses to reach them.
   */
  private View picBtnView;

  private View capturePhotoBtnView;

  /**
   * The source view must contain every id below. findRequiredView throws an IllegalStateException
   * that includes the description string if an id is missing, and castView throws if the view has
   * a different type. A layout lacking any one of these views therefore fails here before any
   * handler can run.
   */
  @UiThread
  public PublicAccountChatInputFragment_ViewBinding(final PublicAccountChatInputFragment target,
      View source) {
    this.target = target;

    View view;
    // Every clickable view follows the same four steps: find it, cast it into its fragment field,
    // remember it here, then attach a listener that calls the matching fragment method.
    view = Utils.findRequiredView(source, R.id.plus_more_type_btn, "field 'mPlusMoreTypeBtn' and method 'setMoreTypeBtn'");
    target.mPlusMoreTypeBtn = Utils.castView(view, R.id.plus_more_type_btn, "field 'mPlusMoreTypeBtn'", Button.class);
    plusMoreTypeBtnView = view;
    // The anonymous listener keeps a reference to the final target parameter, so the view keeps
    // the fragment reachable until unbind removes the listener. The debouncing base class ignores
    // a second click that arrives right after the first, so a double tap calls setMoreTypeBtn
    // once.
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
    // The text field also gets a click handler, so a tap on it runs setInputEditText.
    view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mInputEdit' and method 'setInputEditText'");
    target.mInputEdit = Utils.castView(view, R.id.message_send_tv, "field 'mInputEdit'", EditText.class);
    inputEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInputEditText();
      }
    });
    // No listener is attached to the voice input view, so a single typed lookup is enough and
    // nothing has to be kept for unbind.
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
    // These nine views are only stored in the fragment and have no listener. From here through the
    // more-service icon, each lookup is independent of the others.
    target.mPlusMoreTypeLayout = Utils.findRequiredViewAsType(source, R.id.plus_more_panel, "field 'mPlusMoreTypeLayout'", RelativeLayout.class);
    target.mExpressionLayout = Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'mExpressionLayout'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mExpChooseLinearLayout = Utils.findRequiredViewAsType(source, R.id.exp_choose_layout, "field 'mExpChooseLinearLayout'", LinearLayout.class);
    target.mExpLinearLayout = Utils.findRequiredViewAsType(source, R.id.more_exp_rg, "field 'mExpLinearLayout'", LinearLayout.class);
    target.mMoreServiceBtn = Utils.findRequiredViewAsType(source, R.id.public_more_service, "field 'mMoreServiceBtn'", ImageView.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'mRightLayout'", LinearLayout.class);
    target.mFirstMenuLayout = Utils.findRequiredViewAsType(source, R.id.service_first_menu_layout, "field 'mFirstMenuLayout'", LinearLayout.class);
    // A whole LinearLayout acts as the click target here, so a tap anywhere inside it runs
    // onClickMoreService.
    view = Utils.findRequiredView(source, R.id.public_more_service_layout, "field 'mMoreServiceLayout' and method 'onClickMoreService'");
    target.mMoreServiceLayout = Utils.castView(view, R.id.public_more_service_layout, "field 'mMoreServiceLayout'", LinearLayout.class);
    moreServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreService();
      }
    });
    // The description mentions only a method, because this view is not stored on the fragment. If
    // the id is missing, the error names setPicBtn.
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
    // Copying the target into a local variable lets the code clear the field right away and still
    // null the fragment's members through the copy.
    PublicAccountChatInputFragment target = this.target;
    // A second call to unbind lands here and throws, because the line below has already set the
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the fragment's references to the views, so the bound views are
    // not kept after unbinding. This list matches the nineteen assignments in the constructor.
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
    target.mMoreServiceBtn = null;
    target.mRightLayout = null;
    target.mFirstMenuLayout = null;
    target.mMoreServiceLayout = null;

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // class created. Nulling the kept view afterwards drops this object's own reference to it.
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
    moreServiceLayoutView.setOnClickListener(null);
    moreServiceLayoutView = null;
    // The picture and capture views are cleared only through these fields, because the fragment
    // never held them.
    picBtnView.setOnClickListener(null);
    picBtnView = null;
    capturePhotoBtnView.setOnClickListener(null);
    capturePhotoBtnView = null;
  }
}
