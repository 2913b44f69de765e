/*
 * Connects a MyMenuFragment to its inflated layout by looking up views by resource id, storing
 * them in the fragment's fields and attaching click listeners that forward taps to fragment
 * methods. The constructor does all lookups at once from one source view, so every id must already
 * exist in that hierarchy. Clickable views are also kept in this object's own fields so that
 * unbind can detach their listeners later. unbind is the required counterpart and may run only
 * once per instance: it clears both the fragment's view fields and the listeners.
 */
package cn.obnotra.iov.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.app.widget.ListViewNoVScroll;
import cn.mitenix.kartor3.R;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps this instance after binding and calls
 * unbind when the views are discarded.
 */
public class MyMenuFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private MyMenuFragment target;

  /**
   * Each ...ClickView field holds a view that received a listener, kept only so unbind can reach
   * it again and remove that listener.
   */
  private View addCarClickView;

  private View settingClickView;

  private View beansClickView;

  private View walletClickView;

  private View twoDimensionCodeClickView;

  private View commonInfoClickView;

  private View orderClickView;

  private View collectionClickView;

  private View rescueClickView;

  private View businessClickView;

  private View goGroupListClickView;

  private View eventClickView;

  private View topicClickView;

  private View scoreTaskClickView;

  private View userInfoAreaClickView;

  private View publicAccountClickView;

  private View friendClickView;

  private View feedbackClickView;

  /**
   * Must run on the main thread. Any missing id or wrong view type throws here, so a layout change
   * that drops or retypes one of these views fails at bind time instead of at first use.
   */
  @UiThread
  public MyMenuFragment_ViewBinding(final MyMenuFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener, so the lookup
    // result can be cast and also remembered.
    View view;
    // Finds the view and casts it in one call. The quoted text is used only to build the error
    // message if the id is absent or the type does not match.
    target.mUserAvatarIcon = Utils.findRequiredViewAsType(source, R.id.user_avatar_icon, "field 'mUserAvatarIcon'", ImageView.class);
    // The description names both the field and the click method, so a failure message points at
    // both bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.add_car, "field 'mAddCar' and method 'addCarClick'");
    // Casting separately from the lookup lets the same untyped view be stored below as the click
    // target.
    target.mAddCar = Utils.castView(view, R.id.add_car, "field 'mAddCar'", FullHorizontalButton.class);
    addCarClickView = view;
    // The anonymous listener captures the final target parameter, so the view keeps the fragment
    // reachable until unbind removes the listener. DebouncingOnClickListener passes a click to
    // doClick only while its shared enabled flag is set, and re-enables the flag on a later
    // main-thread pass, so rapid repeated taps cannot start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addCarClick();
      }
    });
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mUserNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'settingBtn' and method 'settingClick'");
    target.settingBtn = Utils.castView(view, R.id.setting, "field 'settingBtn'", FullHorizontalButton.class);
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.settingClick();
      }
    });
    target.mCarListView = Utils.findRequiredViewAsType(source, R.id.my_car_list_view, "field 'mCarListView'", ListViewNoVScroll.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mCarListBottomDivideLine = Utils.findRequiredView(source, R.id.car_list_bottom_divide_line, "field 'mCarListBottomDivideLine'");
    view = Utils.findRequiredView(source, R.id.beans, "field 'mLibaoScroe' and method 'beansClick'");
    target.mLibaoScroe = Utils.castView(view, R.id.beans, "field 'mLibaoScroe'", FullHorizontalButton.class);
    beansClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.beansClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet, "field 'mWallet' and method 'walletClick'");
    target.mWallet = Utils.castView(view, R.id.wallet, "field 'mWallet'", FullHorizontalButton.class);
    walletClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.walletClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.two_dimension_code, "field 'mTwoDimensionCode' and method 'twoDimensionCodeClick'");
    target.mTwoDimensionCode = Utils.castView(view, R.id.two_dimension_code, "field 'mTwoDimensionCode'", FullHorizontalButton.class);
    twoDimensionCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.twoDimensionCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_info, "field 'mCommonInfo' and method 'getCommonInfo'");
    target.mCommonInfo = Utils.castView(view, R.id.common_info, "field 'mCommonInfo'", FullHorizontalButton.class);
    commonInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.getCommonInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "field 'morder' and method 'orderClick'");
    target.morder = Utils.castView(view, R.id.order, "field 'morder'", FullHorizontalButton.class);
    orderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.orderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collection, "field 'mCollection' and method 'collectionClick'");
    target.mCollection = Utils.castView(view, R.id.collection, "field 'mCollection'", FullHorizontalButton.class);
    collectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.collectionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_call_rescue, "field 'rescueBtn' and method 'rescueClick'");
    target.rescueBtn = Utils.castView(view, R.id.service_call_rescue, "field 'rescueBtn'", FullHorizontalButton.class);
    rescueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.rescueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.business_cooperation, "field 'businessBtn' and method 'businessCooperation'");
    target.businessBtn = Utils.castView(view, R.id.business_cooperation, "field 'businessBtn'", FullHorizontalButton.class);
    businessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.businessCooperation();
      }
    });
    // A lookup only: this layout gets a field but no click handler.
    target.mMallLayout = Utils.findRequiredViewAsType(source, R.id.store_view_area, "field 'mMallLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_menu_go_group_list, "field 'mGoGroupList' and method 'goGroupList'");
    // Unlike the menu buttons above, this clickable view is cast to RelativeLayout; the layout
    // must declare that exact type or a subclass.
    target.mGoGroupList = Utils.castView(view, R.id.my_menu_go_group_list, "field 'mGoGroupList'", RelativeLayout.class);
    goGroupListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goGroupList();
      }
    });
    // Five TextViews bound by id with no listeners; the fragment fills them in its own code.
    target.tNum = Utils.findRequiredViewAsType(source, R.id.topic_num, "field 'tNum'", TextView.class);
    target.aNum = Utils.findRequiredViewAsType(source, R.id.activity_num, "field 'aNum'", TextView.class);
    target.gNum = Utils.findRequiredViewAsType(source, R.id.group_num, "field 'gNum'", TextView.class);
    target.fNum = Utils.findRequiredViewAsType(source, R.id.friend_num, "field 'fNum'", TextView.class);
    target.pNum = Utils.findRequiredViewAsType(source, R.id.public_account_num, "field 'pNum'", TextView.class);
    target.mSexIcon = Utils.findRequiredViewAsType(source, R.id.user_info_sex, "field 'mSexIcon'", ImageView.class);
    target.mGradesImg = Utils.findRequiredViewAsType(source, R.id.score_icon, "field 'mGradesImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.event, "field 'event' and method 'goMyEvent'");
    target.event = Utils.castView(view, R.id.event, "field 'event'", RelativeLayout.class);
    eventClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goMyEvent();
      }
    });
    target.eventLine = Utils.findRequiredView(source, R.id.event_line, "field 'eventLine'");
    view = Utils.findRequiredView(source, R.id.topic, "field 'topic' and method 'goMyTopic'");
    target.topic = Utils.castView(view, R.id.topic, "field 'topic'", RelativeLayout.class);
    topicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goMyTopic();
      }
    });
    target.topicLine = Utils.findRequiredView(source, R.id.topic_line, "field 'topicLine'");
    view = Utils.findRequiredView(source, R.id.score_task, "field 'mScoreTask' and method 'scoreClick'");
    target.mScoreTask = Utils.castView(view, R.id.score_task, "field 'mScoreTask'", FullHorizontalButton.class);
    scoreTaskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.scoreClick();
      }
    });
    // This view and the three after it are bound only for clicks. The fragment has no field for
    // them, so the ...ClickView field here is the only reference this class keeps.
    view = Utils.findRequiredView(source, R.id.user_info_area, "method 'userInfoAreaClick'");
    userInfoAreaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.userInfoAreaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.public_account, "method 'goPublicAccountList'");
    publicAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goPublicAccountList();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend, "method 'goFriendList'");
    friendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goFriendList();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'feedback'");
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.feedback();
      }
    });
  }

  /**
   * Callers must not touch the fragment's bound fields after this returns, because they are all
   * null. Subclasses that override it must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyMenuFragment target = this.target;
    // A second call fails fast here. Without this check the listener removal below would hit
    // click-view fields already set to null and throw a NullPointerException instead of this
    // clearer error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the instance counts as unbound even if a later step
    // throws. The local copy keeps the fragment reachable for the remaining lines.
    this.target = null;

    // Nulls every view field the constructor assigned, so the fragment no longer holds views from
    // the discarded hierarchy.
    target.mUserAvatarIcon = null;
    target.mAddCar = null;
    target.mUserNickName = null;
    target.settingBtn = null;
    target.mCarListView = null;
    target.mCarListBottomDivideLine = null;
    target.mLibaoScroe = null;
    target.mWallet = null;
    target.mTwoDimensionCode = null;
    target.mCommonInfo = null;
    target.morder = null;
    target.mCollection = null;
    target.rescueBtn = null;
    target.businessBtn = null;
    target.mMallLayout = null;
    target.mGoGroupList = null;
    target.tNum = null;
    target.aNum = null;
    target.gNum = null;
    target.fNum = null;
    target.pNum = null;
    target.mSexIcon = null;
    target.mGradesImg = null;
    target.event = null;
    target.eventLine = null;
    target.topic = null;
    target.topicLine = null;
    target.mScoreTask = null;

    // Each view gets its listener removed before the reference is dropped. Otherwise the view
    // would still hold the anonymous listener, and through it the fragment.
    addCarClickView.setOnClickListener(null);
    addCarClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    beansClickView.setOnClickListener(null);
    beansClickView = null;
    walletClickView.setOnClickListener(null);
    walletClickView = null;
    twoDimensionCodeClickView.setOnClickListener(null);
    twoDimensionCodeClickView = null;
    commonInfoClickView.setOnClickListener(null);
    commonInfoClickView = null;
    orderClickView.setOnClickListener(null);
    orderClickView = null;
    collectionClickView.setOnClickListener(null);
    collectionClickView = null;
    rescueClickView.setOnClickListener(null);
    rescueClickView = null;
    businessClickView.setOnClickListener(null);
    businessClickView = null;
    goGroupListClickView.setOnClickListener(null);
    goGroupListClickView = null;
    eventClickView.setOnClickListener(null);
    eventClickView = null;
    topicClickView.setOnClickListener(null);
    topicClickView = null;
    scoreTaskClickView.setOnClickListener(null);
    scoreTaskClickView = null;
    // The four click-only views are released in the same way, although the fragment never had
    // fields for them.
    userInfoAreaClickView.setOnClickListener(null);
    userInfoAreaClickView = null;
    publicAccountClickView.setOnClickListener(null);
    publicAccountClickView = null;
    friendClickView.setOnClickListener(null);
    friendClickView = null;
    feedbackClickView.setOnClickListener(null);
    // After this line, none of this object's fields refer to a view or to the fragment.
    feedbackClickView = null;
  }
}
