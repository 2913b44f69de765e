/*
 * Binds GroupDetailActivity's fields to views in its layout and sends clicks on fifteen views to
 * its handler methods, such as startGroupEdit, goMember and showGroupQRCodePage. The constructor
 * does all the lookups in one pass through ButterKnife's Utils, and a missing view or a wrong view
 * type throws right away. Each clicked view is also kept in a private field of this class, which
 * unbind needs in order to detach the listeners. unbind nulls every field it set on the activity,
 * removes every listener, and then refuses to run a second time.
 */
package cn.obnotra.iov.app.discovery.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.discovery.group.widjet.GroupCompanyShowView;
import cn.obnotra.iov.app.discovery.group.widjet.GroupShowMemberView;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.widget.GridViewNoVScroll;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupScrollView;
import cn.mitenix.kartor3.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. A null value here is how unbind detects that the bindings
   * were already cleared.
   */
  private GroupDetailActivity target;

  /**
   * Each view field like this one exists only so unbind can detach the click listener set on that
   * view. There is one per clicked view, fifteen in all, each matched by one setOnClickListener
   * call in the constructor.
   */
  private View view2131298046;

  private View view2131298043;

  private View view2131298031;

  private View view2131298042;

  private View view2131298029;

  private View view2131298018;

  private View view2131298047;

  private View view2131299065;

  private View view2131298052;

  private View view2131298051;

  private View view2131298037;

  private View view2131298021;

  private View view2131296730;

  private View view2131297659;

  private View view2131298049;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Searches the whole window from the decor view, so this must run after the activity's content
    // view is set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    // Stored before any lookup, so the binding already refers to the activity when the field
    // assignments begin.
    this.target = target;

    // One local is reused for every clickable lookup; its value is copied into the matching view
    // field before the next lookup overwrites it.
    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.lin_group_scroll, "field 'mScrollView'", GroupScrollView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.pull_head_layout, "field 'mHeadLayout'", GroupPullHeadLayout.class);
    target.mBackgroundImg = Utils.findRequiredViewAsType(source, R.id.bg_img_view, "field 'mBackgroundImg'", SquareImageView.class);
    // A single lookup serves both the field and the click handler. The quoted description names
    // both so that a failed lookup reports which member needed the view, and castView then checks
    // the type and throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.lin_group_name, "field 'mGroupNameView' and method 'startGroupEdit'");
    target.mGroupNameView = Utils.castView(view, R.id.lin_group_name, "field 'mGroupNameView'", LinearLayout.class);
    view2131298046 = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself on the main thread,
    // so a quick double tap starts at most one edit. The anonymous listener captures the final
    // target parameter, so this view keeps the activity reachable until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupEdit();
      }
    });
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.text_group_name, "field 'mGroupName'", TextView.class);
    target.mGroupNameArrow = Utils.findRequiredViewAsType(source, R.id.group_name_arrow, "field 'mGroupNameArrow'", ImageView.class);
    target.mGroupNumber = Utils.findRequiredViewAsType(source, R.id.text_group_number, "field 'mGroupNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_group_member, "field 'mLinGroupMember' and method 'goMember'");
    target.mLinGroupMember = Utils.castView(view, R.id.lin_group_member, "field 'mLinGroupMember'", LinearLayout.class);
    view2131298043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMember();
      }
    });
    target.mGroupNumberMan = Utils.findRequiredViewAsType(source, R.id.text_group_member_man, "field 'mGroupNumberMan'", TextView.class);
    target.mGroupNumberWoman = Utils.findRequiredViewAsType(source, R.id.text_group_member_woman, "field 'mGroupNumberWoman'", TextView.class);
    target.mMemberArrowIcon = Utils.findRequiredViewAsType(source, R.id.lin_group_member_arrow, "field 'mMemberArrowIcon'", ImageView.class);
    // The member list and the car list (mCarsView below) are both bound as GroupShowMemberView, so
    // one widget type serves both sections.
    target.mMemberView = Utils.findRequiredViewAsType(source, R.id.lin_group_member_view, "field 'mMemberView'", GroupShowMemberView.class);
    view = Utils.findRequiredView(source, R.id.lin_group_cars, "field 'mLinGroupCar' and method 'goCar'");
    target.mLinGroupCar = Utils.castView(view, R.id.lin_group_cars, "field 'mLinGroupCar'", LinearLayout.class);
    view2131298031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCar();
      }
    });
    target.mGroupCarNum = Utils.findRequiredViewAsType(source, R.id.lin_group_cars_number, "field 'mGroupCarNum'", TextView.class);
    target.mCarsView = Utils.findRequiredViewAsType(source, R.id.lin_group_cars_view, "field 'mCarsView'", GroupShowMemberView.class);
    target.mCarArrowIcon = Utils.findRequiredViewAsType(source, R.id.lin_group_cars_arrow, "field 'mCarArrowIcon'", ImageView.class);
    // Clicks on the whole last-activity row go to goActivity. The title, time, address and count
    // text views bound next are plain fields with no handlers of their own.
    view = Utils.findRequiredView(source, R.id.lin_group_last_activity, "field 'mLinGroupActivity' and method 'goActivity'");
    target.mLinGroupActivity = Utils.castView(view, R.id.lin_group_last_activity, "field 'mLinGroupActivity'", LinearLayout.class);
    view2131298042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goActivity();
      }
    });
    target.mGroupActTitle = Utils.findRequiredViewAsType(source, R.id.text_group_last_activity_title, "field 'mGroupActTitle'", TextView.class);
    target.mGroupActTime = Utils.findRequiredViewAsType(source, R.id.text_group_last_activity_time, "field 'mGroupActTime'", TextView.class);
    target.mGroupActAdd = Utils.findRequiredViewAsType(source, R.id.text_group_last_activity_address, "field 'mGroupActAdd'", TextView.class);
    target.mGroupActNum = Utils.findRequiredViewAsType(source, R.id.text_group_last_activity_number, "field 'mGroupActNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_group_address, "field 'mLinGroupAddress' and method 'startGroupAddress'");
    target.mLinGroupAddress = Utils.castView(view, R.id.lin_group_address, "field 'mLinGroupAddress'", RelativeLayout.class);
    view2131298029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupAddress();
      }
    });
    target.mGroupAddress = Utils.findRequiredViewAsType(source, R.id.text_group_address, "field 'mGroupAddress'", TextView.class);
    target.mAddressArrow = Utils.findRequiredViewAsType(source, R.id.address_right_arrow, "field 'mAddressArrow'", ImageView.class);
    // The lin_admin_group view is cast to RelativeLayout, not LinearLayout like most rows, so its
    // type in the activity must stay RelativeLayout or castView throws at bind time.
    view = Utils.findRequiredView(source, R.id.lin_admin_group, "field 'mGroupAdmin' and method 'goRight'");
    target.mGroupAdmin = Utils.castView(view, R.id.lin_admin_group, "field 'mGroupAdmin'", RelativeLayout.class);
    view2131298018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_group_nick, "field 'mGroupVisitingCard' and method 'startGroupVisitingCard'");
    target.mGroupVisitingCard = Utils.castView(view, R.id.lin_group_nick, "field 'mGroupVisitingCard'", LinearLayout.class);
    view2131298047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupVisitingCard();
      }
    });
    target.mGroupCardTxt = Utils.findRequiredViewAsType(source, R.id.text_group_nick, "field 'mGroupCardTxt'", TextView.class);
    // The notification switch is a CheckBox. CompoundButton toggles its checked state inside
    // performClick before the click listener runs, so switchMsgNotification sees the new state.
    view = Utils.findRequiredView(source, R.id.setting_news_notification, "field 'mGroupMsgDisturb' and method 'switchMsgNotification'");
    target.mGroupMsgDisturb = Utils.castView(view, R.id.setting_news_notification, "field 'mGroupMsgDisturb'", CheckBox.class);
    view2131299065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMsgNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_group_tags, "field 'mGroupTags' and method 'startGroupTag'");
    target.mGroupTags = Utils.castView(view, R.id.lin_group_tags, "field 'mGroupTags'", RelativeLayout.class);
    view2131298052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupTag();
      }
    });
    // The tag grid is a GridViewNoVScroll. The same widget type is used again below for the tag
    // grid in the not-joined layout.
    target.mGroupTagShowView = Utils.findRequiredViewAsType(source, R.id.group_tag_view, "field 'mGroupTagShowView'", GridViewNoVScroll.class);
    target.mTagArrow = Utils.findRequiredViewAsType(source, R.id.tag_right_arrow, "field 'mTagArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lin_group_sign, "field 'mGroupDesc' and method 'startGroupSign'");
    target.mGroupDesc = Utils.castView(view, R.id.lin_group_sign, "field 'mGroupDesc'", LinearLayout.class);
    view2131298051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startGroupSign();
      }
    });
    target.mGroupSign = Utils.findRequiredViewAsType(source, R.id.group_intro_tv, "field 'mGroupSign'", TextView.class);
    target.mSignArrow = Utils.findRequiredViewAsType(source, R.id.sign_right_arrow, "field 'mSignArrow'", ImageView.class);
    // Clicks on the group data row call goActivityList, a different handler from goActivity on the
    // last-activity row above.
    view = Utils.findRequiredView(source, R.id.lin_group_data, "field 'mGroupData' and method 'goActivityList'");
    target.mGroupData = Utils.castView(view, R.id.lin_group_data, "field 'mGroupData'", LinearLayout.class);
    view2131298037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goActivityList();
      }
    });
    target.mGroupDataAct = Utils.findRequiredViewAsType(source, R.id.text_group_data_act, "field 'mGroupDataAct'", TextView.class);
    target.mGroupDataUser = Utils.findRequiredViewAsType(source, R.id.text_group_data_user, "field 'mGroupDataUser'", TextView.class);
    target.mGroupCreate = Utils.findRequiredViewAsType(source, R.id.text_group_create_date, "field 'mGroupCreate'", TextView.class);
    // The company section is bound only as a field, with no click handler, unlike the other
    // section rows.
    target.mLinGroupCompany = Utils.findRequiredViewAsType(source, R.id.lin_group_company, "field 'mLinGroupCompany'", LinearLayout.class);
    // The bottom view lin_bottom is cast to WithImageButton and stored as mLinJoinGroup. Clicking
    // it calls goGroupSend.
    view = Utils.findRequiredView(source, R.id.lin_bottom, "field 'mLinJoinGroup' and method 'goGroupSend'");
    target.mLinJoinGroup = Utils.castView(view, R.id.lin_bottom, "field 'mLinJoinGroup'", WithImageButton.class);
    view2131298021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGroupSend();
      }
    });
    target.mGroupCompanyShowView = Utils.findRequiredViewAsType(source, R.id.group_company_view, "field 'mGroupCompanyShowView'", GroupCompanyShowView.class);
    // The main and data layouts and the not-joined and joined containers that follow are plain
    // fields with no handlers. The activity presumably switches between them itself, since nothing
    // here changes their visibility.
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.search_group_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.search_group_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mNotJoinLayout = Utils.findRequiredViewAsType(source, R.id.lin_not_join, "field 'mNotJoinLayout'", LinearLayout.class);
    target.mNotJoinTagLayout = Utils.findRequiredViewAsType(source, R.id.lin_not_join_tag, "field 'mNotJoinTagLayout'", LinearLayout.class);
    target.mNotJoinGroupTag = Utils.findRequiredViewAsType(source, R.id.not_join_group_tag_view, "field 'mNotJoinGroupTag'", GridViewNoVScroll.class);
    target.mNotJoinSignLayout = Utils.findRequiredViewAsType(source, R.id.lin_not_join_sign, "field 'mNotJoinSignLayout'", LinearLayout.class);
    target.mNotJoinSign = Utils.findRequiredViewAsType(source, R.id.text_group_sign, "field 'mNotJoinSign'", TextView.class);
    target.mJoinLayout = Utils.findRequiredViewAsType(source, R.id.group_lin_activity, "field 'mJoinLayout'", LinearLayout.class);
    // This view and the next two are bound only for clicks and have no field in the activity. The
    // stored reference is the only handle unbind has for removing their listeners.
    view = Utils.findRequiredView(source, R.id.car_message_set, "method 'startCarMsgSet'");
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCarMsgSet();
      }
    });
    // The header right icon opens showDialog. Its lookup uses the same required-view rule, so a
    // layout without header_right_icon fails at bind time.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'showDialog'");
    view2131297659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog();
      }
    });
    // The QR code row calls showGroupQRCodePage. This is the last lookup, so any earlier missing
    // view throws before this listener is attached.
    view = Utils.findRequiredView(source, R.id.lin_group_qrcode, "method 'showGroupQRCodePage'");
    view2131298049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupQRCodePage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after the member is nulled.
    GroupDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the member before anything else makes any later call throw the
    // IllegalStateException above, even if a step further down fails part way through.
    this.target = null;

    // Nulls every activity field the constructor assigned, 49 in all and in the same order, so the
    // activity no longer holds views from its layout.
    target.mScrollView = null;
    target.mHeadLayout = null;
    target.mBackgroundImg = null;
    target.mGroupNameView = null;
    target.mGroupName = null;
    target.mGroupNameArrow = null;
    target.mGroupNumber = null;
    target.mLinGroupMember = null;
    target.mGroupNumberMan = null;
    target.mGroupNumberWoman = null;
    target.mMemberArrowIcon = null;
    target.mMemberView = null;
    target.mLinGroupCar = null;
    target.mGroupCarNum = null;
    target.mCarsView = null;
    target.mCarArrowIcon = null;
    target.mLinGroupActivity = null;
    target.mGroupActTitle = null;
    target.mGroupActTime = null;
    target.mGroupActAdd = null;
    target.mGroupActNum = null;
    target.mLinGroupAddress = null;
    target.mGroupAddress = null;
    target.mAddressArrow = null;
    target.mGroupAdmin = null;
    target.mGroupVisitingCard = null;
    target.mGroupCardTxt = null;
    target.mGroupMsgDisturb = null;
    target.mGroupTags = null;
    target.mGroupTagShowView = null;
    target.mTagArrow = null;
    target.mGroupDesc = null;
    target.mGroupSign = null;
    target.mSignArrow = null;
    target.mGroupData = null;
    target.mGroupDataAct = null;
    target.mGroupDataUser = null;
    target.mGroupCreate = null;
    target.mLinGroupCompany = null;
    target.mLinJoinGroup = null;
    target.mGroupCompanyShowView = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mNotJoinLayout = null;
    target.mNotJoinTagLayout = null;
    target.mNotJoinGroupTag = null;
    target.mNotJoinSignLayout = null;
    target.mNotJoinSign = null;
    target.mJoinLayout = null;

    // Each listener is removed before its reference is dropped. Removing it breaks the path from
    // the view to the anonymous listener, which holds the activity. Dropping only the reference
    // would leave that path in place.
    view2131298046.setOnClickListener(null);
    view2131298046 = null;
    view2131298043.setOnClickListener(null);
    view2131298043 = null;
    view2131298031.setOnClickListener(null);
    view2131298031 = null;
    view2131298042.setOnClickListener(null);
    view2131298042 = null;
    view2131298029.setOnClickListener(null);
    view2131298029 = null;
    view2131298018.setOnClickListener(null);
    view2131298018 = null;
    view2131298047.setOnClickListener(null);
    view2131298047 = null;
    view2131299065.setOnClickListener(null);
    view2131299065 = null;
    view2131298052.setOnClickListener(null);
    view2131298052 = null;
    view2131298051.setOnClickListener(null);
    view2131298051 = null;
    view2131298037.setOnClickListener(null);
    view2131298037 = null;
    view2131298021.setOnClickListener(null);
    view2131298021 = null;
    // These three views were bound only for clicks, so clearing their listeners here is the only
    // cleanup they get.
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
    // Last of the fifteen listener removals. After this, the binding holds no views and no
    // activity.
    view2131298049.setOnClickListener(null);
    view2131298049 = null;
  }
}
