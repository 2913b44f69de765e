/*
 * Binds the views of a chat input fragment's layout to the fragment's fields and routes their
 * clicks to its handler methods, using the ButterKnife helpers. The constructor looks up each
 * required view in the source view and casts it into the target's field where there is one. For
 * clickable views it installs a debouncing listener that calls one no-argument method on the
 * target, and keeps a reference to that view. unbind reverses this: it nulls every bound field on
 * the target, detaches every listener it installed and drops its own references. It may run only
 * once per binding.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.messages.voice.VoiceButtonView;
import cn.mitenix.kartor3.R;

import com.viewpagerindicator.CirclePageIndicator;

public class FriendChatInputFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; every click listener calls into it, and unbind sets it to null,
   * where a null value marks the binding as already released.
   */
  private FriendChatInputFragment target;

  /**
   * Each of these holds one view that was given a click listener, so unbind can remove that
   * listener later; views bound only to a field, such as the voice input button and the panel
   * layouts, need no entry here because nothing is attached to them.
   */
  private View chatMoreTypeBtnView;
  private View keyboard1View;
  private View messageSendTvView;
  private View friendChatSmileSwitchBtnView;
  private View keyboard2View;
  private View friendChatVoiceSwitchBtnView;
  private View friendChatSendBtnView;
  private View keyboard3View;
  private View chooseMoreTypeMsgCarPlaceView;
  private View pChooseMoreTypeMsgCarPlaceView;
  private View chooseMoreTypeMsgTrackView;
  private View pChooseMoreTypeMsgTrackView;
  private View locationSharingBtnView;
  private View pLocationSharingBtnView;
  private View chooseMoreTypeMsgCarConditionView;
  private View pChooseMoreTypeMsgCarConditionView;
  private View chooseMoreTypeMsgMyDriveReportView;
  private View chooseMoreTypeMsgPkView;
  private View chooseMoreTypeMsgMyPosView;
  private View moreTypeDialBtnView;
  private View chooseMoreTypeMsgChoosePicView;
  private View chooseMoreTypeMsgCapturePhotoView;

  /**
   * Must run on the UI thread because it reads and modifies views. A missing id or wrong view type
   * stops construction with an exception naming the field or method from the description string,
   * so the layout behind source has to contain every id looked up here.
   */
  @UiThread
  public FriendChatInputFragment_ViewBinding(final FriendChatInputFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws rather than returning null when the id is absent, so no null check
    // follows; the description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.chat_more_type_btn, "field 'mMoreTypeBtn' and method 'setMoreTypeBtn'");
    // castView checks the found view against Button before assigning it; a layout that declares
    // this id as another widget type fails here with an error naming the field.
    target.mMoreTypeBtn = Utils.castView(view, R.id.chat_more_type_btn, "field 'mMoreTypeBtn'", Button.class);
    chatMoreTypeBtnView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // dispatched, so a quick double tap calls setMoreTypeBtn once; every other listener here
    // behaves the same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreTypeBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_1, "field 'mKeyboardPlus' and method 'setMoreTypeKeyboardBtn'");
    target.mKeyboardPlus = Utils.castView(view, R.id.keyboard_1, "field 'mKeyboardPlus'", Button.class);
    keyboard1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreTypeKeyboardBtn();
      }
    });
    // The edit field is bound both as a field and as a click target, so a tap on the text area
    // also calls setInputEditText.
    view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mInputEdit' and method 'setInputEditText'");
    target.mInputEdit = Utils.castView(view, R.id.message_send_tv, "field 'mInputEdit'", EditText.class);
    messageSendTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInputEditText();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; it is used where no
    // click method is bound, so this class keeps no reference to the view.
    target.mVoiceInputBtn = Utils.findRequiredViewAsType(source, R.id.friend_chat_voice_input_btn, "field 'mVoiceInputBtn'", VoiceButtonView.class);
    view = Utils.findRequiredView(source, R.id.friend_chat_smile_switch_btn, "field 'mExpressBtn' and method 'setExpressBtn'");
    target.mExpressBtn = Utils.castView(view, R.id.friend_chat_smile_switch_btn, "field 'mExpressBtn'", Button.class);
    friendChatSmileSwitchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExpressBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_2, "field 'mKeyboardSmile' and method 'setExpressKeyboardBtn'");
    target.mKeyboardSmile = Utils.castView(view, R.id.keyboard_2, "field 'mKeyboardSmile'", Button.class);
    keyboard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExpressKeyboardBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_chat_voice_switch_btn, "field 'mVoiceBtn' and method 'setVoiceBtn'");
    target.mVoiceBtn = Utils.castView(view, R.id.friend_chat_voice_switch_btn, "field 'mVoiceBtn'", Button.class);
    friendChatVoiceSwitchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVoiceBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_chat_send_btn, "field 'mSendBtn' and method 'setSendBtn'");
    target.mSendBtn = Utils.castView(view, R.id.friend_chat_send_btn, "field 'mSendBtn'", Button.class);
    friendChatSendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSendBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_3, "field 'mKeyboardVoice' and method 'setVoiceKeyboardBtn'");
    target.mKeyboardVoice = Utils.castView(view, R.id.keyboard_3, "field 'mKeyboardVoice'", Button.class);
    keyboard3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVoiceKeyboardBtn();
      }
    });
    // The panels, pager and indicator below are bound as fields only; showing, hiding or filling
    // them is left to the fragment, and unbind merely nulls them.
    target.mMoreTypeLayout = Utils.findRequiredViewAsType(source, R.id.friend_chat_more_panel, "field 'mMoreTypeLayout'", RelativeLayout.class);
    target.mMoreTypeLayoutMe = Utils.findRequiredViewAsType(source, R.id.friend_chat_more_panel_me, "field 'mMoreTypeLayoutMe'", LinearLayout.class);
    target.mDailLayout = Utils.findRequiredViewAsType(source, R.id.more_type_dial_ll, "field 'mDailLayout'", LinearLayout.class);
    target.mMoreTypeLayoutCar = Utils.findRequiredViewAsType(source, R.id.friend_chat_more_panel_car, "field 'mMoreTypeLayoutCar'", LinearLayout.class);
    target.mFriendChatMorePanelPeople = Utils.findRequiredViewAsType(source, R.id.friend_chat_more_panel_people, "field 'mFriendChatMorePanelPeople'", LinearLayout.class);
    target.mCarBreakRuleLayout = Utils.findRequiredViewAsType(source, R.id.more_type_car_break_rule_ll, "field 'mCarBreakRuleLayout'", LinearLayout.class);
    target.mCarDriveReportLayout = Utils.findRequiredViewAsType(source, R.id.more_type_car_drive_report_ll, "field 'mCarDriveReportLayout'", LinearLayout.class);
    target.mPkLayout = Utils.findRequiredViewAsType(source, R.id.more_type_pk_layout, "field 'mPkLayout'", RelativeLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.more_type_car_choose_bar_ll, "field 'mRadioGroup'", RadioGroup.class);
    target.mExpressionLayout = Utils.findRequiredViewAsType(source, R.id.expression_layout, "field 'mExpressionLayout'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mExpChooseLinearLayout = Utils.findRequiredViewAsType(source, R.id.exp_choose_layout, "field 'mExpChooseLinearLayout'", LinearLayout.class);
    target.mExpLinearLayout = Utils.findRequiredViewAsType(source, R.id.more_exp_rg, "field 'mExpLinearLayout'", LinearLayout.class);
    // From here on the views are click targets only: the fragment gets no field for them, but each
    // is still required, so a missing id throws just as a field binding does.
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_car_place, "method 'setCarPlaceBtn'");
    chooseMoreTypeMsgCarPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCarPlaceBtn();
      }
    });
    // The p_ id is a second view wired to the same handler as the view above, so either one
    // triggers setCarPlaceBtn; both must exist in the layout and each is detached separately in
    // unbind. The track, location sharing and car condition pairs follow the same pattern.
    view = Utils.findRequiredView(source, R.id.p_choose_more_type_msg_car_place, "method 'setCarPlaceBtn'");
    pChooseMoreTypeMsgCarPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCarPlaceBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_track, "method 'setTrackBtn'");
    chooseMoreTypeMsgTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTrackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_choose_more_type_msg_track, "method 'setTrackBtn'");
    pChooseMoreTypeMsgTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTrackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_sharing_btn, "method 'setLocationSharingBtn'");
    locationSharingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLocationSharingBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_location_sharing_btn, "method 'setLocationSharingBtn'");
    pLocationSharingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLocationSharingBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_car_condition, "method 'setCarConditionBtn'");
    chooseMoreTypeMsgCarConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCarConditionBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.p_choose_more_type_msg_car_condition, "method 'setCarConditionBtn'");
    pChooseMoreTypeMsgCarConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCarConditionBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_my_drive_report, "method 'setDriveReportBtn'");
    chooseMoreTypeMsgMyDriveReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDriveReportBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_pk, "method 'setPkBtn'");
    chooseMoreTypeMsgPkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPkBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_my_pos, "method 'setPersionPositionBtn'");
    chooseMoreTypeMsgMyPosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPersionPositionBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_type_dial_btn, "method 'setDailBtn'");
    moreTypeDialBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDailBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_choose_pic, "method 'setPicBtn'");
    chooseMoreTypeMsgChoosePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPicBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_capture_photo, "method 'setCapturePhotoBtn'");
    chooseMoreTypeMsgCapturePhotoView = view;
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
    // Reads the field into a local so the field can be cleared at once while the local still
    // reaches the fragment for the nulling below.
    FriendChatInputFragment target = this.target;
    // Guards against a double unbind: the first call sets target to null on the next line, so a
    // second call reaches this check with null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreTypeBtn = null;
    target.mKeyboardPlus = null;
    target.mInputEdit = null;
    target.mVoiceInputBtn = null;
    target.mExpressBtn = null;
    target.mKeyboardSmile = null;
    target.mVoiceBtn = null;
    target.mSendBtn = null;
    target.mKeyboardVoice = null;
    target.mMoreTypeLayout = null;
    target.mMoreTypeLayoutMe = null;
    target.mDailLayout = null;
    target.mMoreTypeLayoutCar = null;
    target.mFriendChatMorePanelPeople = null;
    target.mCarBreakRuleLayout = null;
    target.mCarDriveReportLayout = null;
    target.mPkLayout = null;
    target.mRadioGroup = null;
    target.mExpressionLayout = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mExpChooseLinearLayout = null;
    target.mExpLinearLayout = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // holds the fragment; a view that outlives the binding would otherwise keep the fragment
    // reachable and could still fire its handlers. Each stored view is non-null here, since the
    // constructor either assigned all of them or threw.
    chatMoreTypeBtnView.setOnClickListener(null);
    chatMoreTypeBtnView = null;
    keyboard1View.setOnClickListener(null);
    keyboard1View = null;
    messageSendTvView.setOnClickListener(null);
    messageSendTvView = null;
    friendChatSmileSwitchBtnView.setOnClickListener(null);
    friendChatSmileSwitchBtnView = null;
    keyboard2View.setOnClickListener(null);
    keyboard2View = null;
    friendChatVoiceSwitchBtnView.setOnClickListener(null);
    friendChatVoiceSwitchBtnView = null;
    friendChatSendBtnView.setOnClickListener(null);
    friendChatSendBtnView = null;
    keyboard3View.setOnClickListener(null);
    keyboard3View = null;
    chooseMoreTypeMsgCarPlaceView.setOnClickListener(null);
    chooseMoreTypeMsgCarPlaceView = null;
    pChooseMoreTypeMsgCarPlaceView.setOnClickListener(null);
    pChooseMoreTypeMsgCarPlaceView = null;
    chooseMoreTypeMsgTrackView.setOnClickListener(null);
    chooseMoreTypeMsgTrackView = null;
    pChooseMoreTypeMsgTrackView.setOnClickListener(null);
    pChooseMoreTypeMsgTrackView = null;
    locationSharingBtnView.setOnClickListener(null);
    locationSharingBtnView = null;
    pLocationSharingBtnView.setOnClickListener(null);
    pLocationSharingBtnView = null;
    chooseMoreTypeMsgCarConditionView.setOnClickListener(null);
    chooseMoreTypeMsgCarConditionView = null;
    pChooseMoreTypeMsgCarConditionView.setOnClickListener(null);
    pChooseMoreTypeMsgCarConditionView = null;
    chooseMoreTypeMsgMyDriveReportView.setOnClickListener(null);
    chooseMoreTypeMsgMyDriveReportView = null;
    chooseMoreTypeMsgPkView.setOnClickListener(null);
    chooseMoreTypeMsgPkView = null;
    chooseMoreTypeMsgMyPosView.setOnClickListener(null);
    chooseMoreTypeMsgMyPosView = null;
    moreTypeDialBtnView.setOnClickListener(null);
    moreTypeDialBtnView = null;
    chooseMoreTypeMsgChoosePicView.setOnClickListener(null);
    chooseMoreTypeMsgChoosePicView = null;
    chooseMoreTypeMsgCapturePhotoView.setOnClickListener(null);
    chooseMoreTypeMsgCapturePhotoView = null;
  }
}
