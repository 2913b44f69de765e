/*
 * Connects NavigationActivity's annotated fields and click methods to its inflated views. The
 * constructor finds each view by id, stores four of them in the activity's fields and attaches a
 * debouncing click listener for each click method, keeping its own reference to every clicked
 * view. unbind reverses all of this: it clears the activity's fields, removes every listener and
 * drops the references, and it may run only once.
 */
package cn.obnotra.iov.app.navi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.mitenix.kartor3.R;

public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  private View nearLayoutView;
  private View nearBtnView;
  private View recordingBtnView;
  private View nearDetailCloseView;
  private View backBtnView;
  private View gasStationLayoutView;
  private View parkLayoutView;
  private View deliciousFoodLayoutView;
  private View hotelLayoutView;
  private View bankLayoutView;
  private View teamShareLocationView;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // The one-argument form binds against the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the description string names the
    // field in that error message.
    target.mSearchEdt = Utils.findRequiredView(source, R.id.search_input, "field 'mSearchEdt'");
    target.mMapTrafficSwitchButton = Utils.findRequiredViewAsType(source, R.id.road_condition_cb, "field 'mMapTrafficSwitchButton'", MapTrafficSwitchButton.class);
    // near_layout is both a field and a click target, so the same view is stored in the activity
    // and also kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.near_layout, "field 'mNearDetailView' and method 'cancleNearView'");
    target.mNearDetailView = view;
    nearLayoutView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap calls cancleNearView
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleNearView();
      }
    });
    view = Utils.findRequiredView(source, R.id.near_btn, "field 'mNearBtn' and method 'onNearBtn'");
    target.mNearBtn = view;
    nearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNearBtn();
      }
    });
    // From here on, the views are only click targets, so the activity gets no field for them and
    // only this binding holds them.
    view = Utils.findRequiredView(source, R.id.recording_btn, "method 'toVoiceFragment'");
    recordingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVoiceFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.near_detail_close_btn, "method 'onNearDetailClose'");
    nearDetailCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNearDetailClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBack'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.gas_station_layout, "method 'toSearchGasStation'");
    gasStationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchGasStation();
      }
    });
    view = Utils.findRequiredView(source, R.id.park_layout, "method 'toSearchPark'");
    parkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchPark();
      }
    });
    view = Utils.findRequiredView(source, R.id.delicious_food_layout, "method 'toSearchFood'");
    deliciousFoodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchFood();
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_layout, "method 'toSearchHotel'");
    hotelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchHotel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_layout, "method 'toSearchBank'");
    bankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.team_share_phone_location, "method 'lookLocation'");
    teamShareLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the method clear this.target first, so a second unbind fails fast with
    // IllegalStateException.
    NavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields releases its hold on the views.
    target.mSearchEdt = null;
    target.mMapTrafficSwitchButton = null;
    target.mNearDetailView = null;
    target.mNearBtn = null;

    // Each listener is removed before its reference is dropped, so these views can no longer call
    // back into the released activity.
    nearLayoutView.setOnClickListener(null);
    nearLayoutView = null;
    nearBtnView.setOnClickListener(null);
    nearBtnView = null;
    recordingBtnView.setOnClickListener(null);
    recordingBtnView = null;
    nearDetailCloseView.setOnClickListener(null);
    nearDetailCloseView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    gasStationLayoutView.setOnClickListener(null);
    gasStationLayoutView = null;
    parkLayoutView.setOnClickListener(null);
    parkLayoutView = null;
    deliciousFoodLayoutView.setOnClickListener(null);
    deliciousFoodLayoutView = null;
    hotelLayoutView.setOnClickListener(null);
    hotelLayoutView = null;
    bankLayoutView.setOnClickListener(null);
    bankLayoutView = null;
    teamShareLocationView.setOnClickListener(null);
    teamShareLocationView = null;
  }
}
