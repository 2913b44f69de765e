/*
 * Connects ServiceProviderChatInputFragment to its inflated layout for ButterKnife. The
 * constructor looks up each required view by id and stores ten of them in the fragment's fields.
 * It gives eleven views a debouncing click listener that calls the matching fragment method.
 * unbind reverses this by nulling the fragment's fields and detaching every listener, and may run
 * only once per binding.
 */
package cn.obnotra.iov.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class ServiceProviderChatInputFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind and then used to detect a second unbind.
   */
  private ServiceProviderChatInputFragment target;

  /**
   * This and the following view fields each hold a view given a click listener in the constructor,
   * kept only so unbind can detach that listener.
   */
  private View view2131296858;

  private View view2131296859;

  private View view2131298273;

  private View view2131299022;

  private View view2131299044;

  private View view2131299045;

  private View view2131299046;

  private View view2131296854;

  private View view2131298319;

  private View view2131296888;

  private View view2131296885;

  /**
   * Runs on the UI thread with the inflated root as source. findRequiredView throws an
   * IllegalStateException naming the field or method when an id is missing, and castView throws
   * when the view has the wrong type.
   */
  @UiThread
  public ServiceProviderChatInputFragment_ViewBinding(final ServiceProviderChatInputFragment target,
      View source) {
    this.target = target;

    View view;
    // A view that is only stored in a field and gets no click handler, so it is found and cast in
    // one step.
    target.mPanelNorInputLayout = Utils.findRequiredViewAsType(source, R.id.service_provider_nor_input, "field 'mPanelNorInputLayout'", LinearLayout.class);
    // Views that are both a field and a click target are found once, cast and stored, remembered
    // for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.chat_plus_btn, "field 'mMorePlusBtn' and method 'setPlusBtn'");
    target.mMorePlusBtn = Utils.castView(view, R.id.chat_plus_btn, "field 'mMorePlusBtn'", Button.class);
    view2131296858 = view;
    // DebouncingOnClickListener is ButterKnife's debouncing click listener, so a quick burst of
    // taps does not run the handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPlusBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_plus_key_board, "field 'mKeyBoardPlusBtn' and method 'setPlusKeyboardBtn'");
    target.mKeyBoardPlusBtn = Utils.castView(view, R.id.chat_plus_key_board, "field 'mKeyBoardPlusBtn'", Button.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPlusKeyboardBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mInputEdit' and method 'setInputEditText'");
    target.mInputEdit = Utils.castView(view, R.id.message_send_tv, "field 'mInputEdit'", EditText.class);
    view2131298273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInputEditText();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'setSendBtn'");
    target.mSendBtn = Utils.castView(view, R.id.send_btn, "field 'mSendBtn'", Button.class);
    view2131299022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSendBtn();
      }
    });
    // The two panels have no click handlers, so they are only looked up and stored.
    target.mPanelPlusLayout = Utils.findRequiredViewAsType(source, R.id.plus_more_panel, "field 'mPanelPlusLayout'", RelativeLayout.class);
    target.mPanelListLayout = Utils.findRequiredViewAsType(source, R.id.more_list_panel, "field 'mPanelListLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.service_provider_more_4s, "field 'mMore4SLayout' and method 'setMore4SBtn'");
    target.mMore4SLayout = Utils.castView(view, R.id.service_provider_more_4s, "field 'mMore4SLayout'", LinearLayout.class);
    view2131299044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMore4SBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_provider_more_information, "field 'mMoreInformationLayout' and method 'setMoreInformationBtn'");
    target.mMoreInformationLayout = Utils.castView(view, R.id.service_provider_more_information, "field 'mMoreInformationLayout'", LinearLayout.class);
    view2131299045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreInformationBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_provider_more_mall, "field 'mMoreMallLayout' and method 'setMoreMallBtn'");
    target.mMoreMallLayout = Utils.castView(view, R.id.service_provider_more_mall, "field 'mMoreMallLayout'", LinearLayout.class);
    view2131299046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreMallBtn();
      }
    });
    // From here on, views are looked up only to receive a click listener; the fragment keeps no
    // field for them.
    view = Utils.findRequiredView(source, R.id.chat_list_btn, "method 'setMoreListBtn'");
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreListBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_list_panel_keyboard, "method 'setMoreListPanelKeyboardBtn'");
    view2131298319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreListPanelKeyboardBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_choose_pic, "method 'setPicBtn'");
    view2131296888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPicBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_more_type_msg_capture_photo, "method 'setCapturePhotoBtn'");
    view2131296885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCapturePhotoBtn();
      }
    });
  }

  /**
   * The first call clears target, so a second call throws IllegalStateException instead of
   * touching views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceProviderChatInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields means the fragment holds no views after its view is destroyed;
    // its null checks on mInputEdit depend on this.
    target.mPanelNorInputLayout = null;
    target.mMorePlusBtn = null;
    target.mKeyBoardPlusBtn = null;
    target.mInputEdit = null;
    target.mSendBtn = null;
    target.mPanelPlusLayout = null;
    target.mPanelListLayout = null;
    target.mMore4SLayout = null;
    target.mMoreInformationLayout = null;
    target.mMoreMallLayout = null;

    // Each listener is removed from its view before the reference is dropped, so the views no
    // longer call back into the fragment.
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131298273.setOnClickListener(null);
    view2131298273 = null;
    view2131299022.setOnClickListener(null);
    view2131299022 = null;
    view2131299044.setOnClickListener(null);
    view2131299044 = null;
    view2131299045.setOnClickListener(null);
    view2131299045 = null;
    view2131299046.setOnClickListener(null);
    view2131299046 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131298319.setOnClickListener(null);
    view2131298319 = null;
    view2131296888.setOnClickListener(null);
    view2131296888 = null;
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
  }
}
