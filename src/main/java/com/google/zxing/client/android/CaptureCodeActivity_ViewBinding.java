/*
 * Binds views in a CaptureCodeActivity layout to the activity's fields and routes their clicks and
 * check changes to its handler methods. The constructor finds each required view by id under a
 * source view, assigns the typed fields, and keeps its own references to every view that gets a
 * listener. unbind reverses this: it clears the activity's view fields, detaches each listener and
 * drops the held views. A second unbind call throws IllegalStateException.
 */
package com.google.zxing.client.android;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public final class CaptureCodeActivity_ViewBinding implements Unbinder {
  private CaptureCodeActivity target;

  private View floodlightBtnView;
  private View manualFillingBtnView;
  private View photoViewBtnView;
  private View decodeFailedBackgroundView;
  private View headerRightTitleView;

  @UiThread
  public CaptureCodeActivity_ViewBinding(CaptureCodeActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must already be set
    // or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureCodeActivity_ViewBinding(final CaptureCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.floodlight_btn, "field 'mFloodlightBtn' and method 'setOnFloodlightClick'");
    target.mFloodlightBtn = Utils.castView(view, R.id.floodlight_btn, "field 'mFloodlightBtn'", CheckBox.class);
    // Kept so unbind can remove the checked-change listener later.
    floodlightBtnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Both turning the switch on and turning it off call the same handler, and the new
          // checked state is not passed to it.
          target.setOnFloodlightClick();
        }
      });
    view = Utils.findRequiredView(source, R.id.manual_filling_btn, "field 'mManualFillintBtn' and method 'setOnManualFillingClick'");
    target.mManualFillintBtn = Utils.castView(view, R.id.manual_filling_btn, "field 'mManualFillintBtn'", TextView.class);
    manualFillingBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so the handler does not run
    // twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnManualFillingClick();
      }
    });
    // Only the field is bound here, with no listener, so unbind just nulls it and no extra
    // reference is kept.
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.qrcode_prompt_tv, "field 'mPromptTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.photo_view_btn, "field 'mPhotoViewBtn' and method 'viewPhotoes'");
    target.mPhotoViewBtn = Utils.castView(view, R.id.photo_view_btn, "field 'mPhotoViewBtn'", TextView.class);
    photoViewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewPhotoes();
      }
    });
    target.mDecodeQRCodeFailedView = Utils.findRequiredView(source, R.id.decode_qrcode_failed_view, "field 'mDecodeQRCodeFailedView'");
    view = Utils.findRequiredView(source, R.id.black_background_view, "field 'mDecodeFailedBackgroundView' and method 'restartScan'");
    // This view is both an activity field and a listener host, so unbind clears it in both places.
    target.mDecodeFailedBackgroundView = view;
    decodeFailedBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restartScan();
      }
    });
    // Only a listener is attached, and the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'setHeaderRightBtnClick'");
    headerRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeaderRightBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    CaptureCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown so any later call hits the guard above.
    this.target = null;

    target.mFloodlightBtn = null;
    target.mManualFillintBtn = null;
    target.mPromptTv = null;
    target.mPhotoViewBtn = null;
    target.mDecodeQRCodeFailedView = null;
    target.mDecodeFailedBackgroundView = null;

    ((CompoundButton) floodlightBtnView).setOnCheckedChangeListener(null);
    floodlightBtnView = null;
    manualFillingBtnView.setOnClickListener(null);
    manualFillingBtnView = null;
    photoViewBtnView.setOnClickListener(null);
    photoViewBtnView = null;
    decodeFailedBackgroundView.setOnClickListener(null);
    decodeFailedBackgroundView = null;
    headerRightTitleView.setOnClickListener(null);
    headerRightTitleView = null;
  }
}
