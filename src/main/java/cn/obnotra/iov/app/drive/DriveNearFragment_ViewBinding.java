/*
 * Binds DriveNearFragment's views. The constructor fills mBackTv and gives each of the six layouts
 * a debouncing click listener that calls the matching fragment method, keeping each layout in a
 * field. unbind reverses this by clearing the fragment field and every listener, and it may run
 * only once per binding.
 */
package cn.obnotra.iov.app.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mitenix.kartor3.R;

public class DriveNearFragment_ViewBinding implements Unbinder {
  private DriveNearFragment target;

  /**
   * Holds the back layout so unbind can remove its listener; the next five fields do the same for
   * gas station, parking, food, hotel and bank, in that order.
   */
  private View view2131296436;

  private View view2131297555;

  private View view2131298514;

  private View view2131297125;

  private View view2131297739;

  private View view2131296440;

  @UiThread
  public DriveNearFragment_ViewBinding(final DriveNearFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if back_tv is missing or is not a TextView; the quoted text
    // names the field in that error.
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBackTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'back'");
    view2131296436 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap posts one instruction event rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.gas_station_layout, "method 'gasStation'");
    view2131297555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gasStation();
      }
    });
    view = Utils.findRequiredView(source, R.id.parking_place_layout, "method 'parkingPlace'");
    view2131298514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parkingPlace();
      }
    });
    view = Utils.findRequiredView(source, R.id.delicious_food_layout, "method 'deliciousFood'");
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliciousFood();
      }
    });
    view = Utils.findRequiredView(source, R.id.hotel_layout, "method 'hotel'");
    view2131297739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_layout, "method 'bank'");
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bank();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveNearFragment target = this.target;
    // A second unbind finds target already null and throws, so it must be called exactly once,
    // after the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackTv = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the fragment reachable.
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131297555.setOnClickListener(null);
    view2131297555 = null;
    view2131298514.setOnClickListener(null);
    view2131298514 = null;
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131297739.setOnClickListener(null);
    view2131297739 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
  }
}
