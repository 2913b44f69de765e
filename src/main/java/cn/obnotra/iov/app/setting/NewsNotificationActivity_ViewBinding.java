/*
 * Connects the notification settings screen's views to fields of a NewsNotificationActivity and
 * routes clicks on four checkboxes to that activity's handlers. The constructor looks up each view
 * under a root view, casts it, stores it on the target, and keeps its own reference to each
 * clickable view so unbind can detach that view's listener later. unbind may run only once; after
 * it the activity's view fields are null and the clickable views no longer call into the activity.
 */
package cn.obnotra.iov.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.ListViewNoVScroll;
import cn.mitenix.kartor3.R;

public class NewsNotificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private NewsNotificationActivity target;

  /**
   * Each of the four view fields keeps one clickable view so unbind can remove the listener set on
   * it; the activity's own fields are cleared separately.
   */
  private View view2131299067;

  private View view2131299066;

  private View view2131299070;

  private View view2131299071;

  @UiThread
  public NewsNotificationActivity_ViewBinding(NewsNotificationActivity target) {
    // Uses the window's decor view as the search root, so the views can only be found once the
    // activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsNotificationActivity_ViewBinding(final NewsNotificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its message,
    // when the id is missing from the layout or the view has a different type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroolView, "field 'mScrollView'", ScrollView.class);
    // This view serves both a field and a click method, so it is found once, cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.setting_news_notification_layout, "field 'mNewSwitchBtn' and method 'newsNotificationClick'");
    target.mNewSwitchBtn = Utils.castView(view, R.id.setting_news_notification_layout, "field 'mNewSwitchBtn'", CheckBox.class);
    view2131299067 = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled, so a fast double tap calls newsNotificationClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newsNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_news_notification_disturb, "field 'mDisturbSwitchBtn' and method 'disturbBtnClick'");
    target.mDisturbSwitchBtn = Utils.castView(view, R.id.setting_news_notification_disturb, "field 'mDisturbSwitchBtn'", CheckBox.class);
    view2131299066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disturbBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_news_notification_switch_sound, "field 'mSoundSwitchBtn' and method 'soundBtnClick'");
    target.mSoundSwitchBtn = Utils.castView(view, R.id.setting_news_notification_switch_sound, "field 'mSoundSwitchBtn'", CheckBox.class);
    view2131299070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.soundBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_news_notification_switch_vibrate, "field 'mVibrateSwitchBtn' and method 'vibrateBtnClick'");
    target.mVibrateSwitchBtn = Utils.castView(view, R.id.setting_news_notification_switch_vibrate, "field 'mVibrateSwitchBtn'", CheckBox.class);
    view2131299071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vibrateBtnClick();
      }
    });
    // The remaining four views get no click handling, so they are only assigned and are not kept
    // for unbind.
    target.mSoundVibrateHint = Utils.findRequiredViewAsType(source, R.id.sound_vibrate_hint, "field 'mSoundVibrateHint'", TextView.class);
    target.mNewsNotificationHint = Utils.findRequiredViewAsType(source, R.id.news_notification_hint, "field 'mNewsNotificationHint'", TextView.class);
    target.mCarMessageManagerLayout = Utils.findRequiredViewAsType(source, R.id.car_message_manager_layout, "field 'mCarMessageManagerLayout'", LinearLayout.class);
    target.mCarListView = Utils.findRequiredViewAsType(source, R.id.car_list_view, "field 'mCarListView'", ListViewNoVScroll.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsNotificationActivity target = this.target;
    // A second unbind fails here rather than dereferencing listener views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mNewSwitchBtn = null;
    target.mDisturbSwitchBtn = null;
    target.mSoundSwitchBtn = null;
    target.mVibrateSwitchBtn = null;
    target.mSoundVibrateHint = null;
    target.mNewsNotificationHint = null;
    target.mCarMessageManagerLayout = null;
    target.mCarListView = null;

    // Removing each listener drops the anonymous listener's hold on the activity, so the views no
    // longer call its handlers after unbind.
    view2131299067.setOnClickListener(null);
    view2131299067 = null;
    view2131299066.setOnClickListener(null);
    view2131299066 = null;
    view2131299070.setOnClickListener(null);
    view2131299070 = null;
    view2131299071.setOnClickListener(null);
    view2131299071 = null;
  }
}
