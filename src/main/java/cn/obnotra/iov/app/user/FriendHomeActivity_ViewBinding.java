/*
 * Connects a FriendHomeActivity to its layout. The constructor finds every required view by id,
 * writes the display views into the activity's fields, and attaches debounced click listeners.
 * These listeners forward to activity methods such as goDynamic, onAddBtn, onSendBtn and
 * startEditUser. Several views play both roles, stored in an activity field and also used as a
 * click target, so each of those is looked up once and then cast for the field. The binding keeps
 * its own reference to every clicked view, so unbind can detach listeners after clearing the
 * activity's fields; unbind may run only once.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupScrollView;
import cn.mitenix.kartor3.R;

import com.wefika.flowlayout.FlowLayout;

/**
 * An instance lives from construction until unbind and cannot be reused afterwards.
 */
public class FriendHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the bindings were already cleared.
   */
  private FriendHomeActivity target;

  /**
   * This and the seven view fields after it keep the views that got click listeners. Some are also
   * in activity fields, but unbind nulls those first and still needs these references to detach
   * the listeners.
   */
  private View view2131297512;

  private View view2131297481;

  private View view2131297506;

  private View view2131297508;

  private View view2131299562;

  private View view2131299568;

  private View view2131297659;

  private View view2131297662;

  /**
   * Searches the whole window from its decor view, so setContentView must have run before this
   * constructor or every required lookup fails.
   */
  @UiThread
  public FriendHomeActivity_ViewBinding(FriendHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it and calls back into it on a
   * click.
   */
  @UiThread
  public FriendHomeActivity_ViewBinding(final FriendHomeActivity target, View source) {
    this.target = target;

    View view;
    // The scroll view must be a GroupScrollView here; a plain ScrollView with this id fails the
    // type check and throws at bind time.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.friend_info_scroll_view, "field 'mScrollView'", GroupScrollView.class);
    target.mGroupPullHeadLayout = Utils.findRequiredViewAsType(source, R.id.friend_info_pull_head_layout, "field 'mGroupPullHeadLayout'", GroupPullHeadLayout.class);
    target.mBackgroundImg = Utils.findRequiredViewAsType(source, R.id.bg_img_view, "field 'mBackgroundImg'", SquareImageView.class);
    // A single lookup serves both the field and the click. The description names both, so a
    // missing view reports both, and castView then throws unless the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.friend_info_dynamic, "field 'mNewDynamicLayout' and method 'goDynamic'");
    target.mNewDynamicLayout = Utils.castView(view, R.id.friend_info_dynamic, "field 'mNewDynamicLayout'", LinearLayout.class);
    // The uncast view is what unbind keeps, since it only calls setOnClickListener on it.
    view2131297512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDynamic();
      }
    });
    target.mDynamicNum = Utils.findRequiredViewAsType(source, R.id.dynamic_num, "field 'mDynamicNum'", TextView.class);
    target.mDynamicPicLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_layout, "field 'mDynamicPicLayout'", GridView.class);
    target.mFriendKartorNo = Utils.findRequiredViewAsType(source, R.id.friend_home_kartorNo, "field 'mFriendKartorNo'", TextView.class);
    target.mFriendCons = Utils.findRequiredViewAsType(source, R.id.friend_home_constellation_tv, "field 'mFriendCons'", TextView.class);
    target.mFriendConsLayout = Utils.findRequiredViewAsType(source, R.id.friend_home_constellation_ll, "field 'mFriendConsLayout'", RelativeLayout.class);
    target.mFriendCity = Utils.findRequiredViewAsType(source, R.id.friend_home_city, "field 'mFriendCity'", TextView.class);
    // This id is bound only as a RelativeLayout field here; no listener is attached to it in this
    // class.
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.user_info_email, "field 'mEmailLayout'", RelativeLayout.class);
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.user_info_email_tv, "field 'mUserEmail'", TextView.class);
    target.carListLayout = Utils.findRequiredViewAsType(source, R.id.friend_home_car_list, "field 'carListLayout'", LinearLayout.class);
    target.mCarListLayout = Utils.findRequiredViewAsType(source, R.id.friend_home_car_list_ll, "field 'mCarListLayout'", RelativeLayout.class);
    target.mFriendMood = Utils.findRequiredViewAsType(source, R.id.friend_home_mood, "field 'mFriendMood'", TextView.class);
    target.mFriendRemark = Utils.findRequiredViewAsType(source, R.id.friend_home_remark_tv, "field 'mFriendRemark'", TextView.class);
    // The remark row is stored as friendRemarkLayout and, on a tap, calls onUpdateRemarkBtn.
    view = Utils.findRequiredView(source, R.id.friend_home_remark, "field 'friendRemarkLayout' and method 'onUpdateRemarkBtn'");
    target.friendRemarkLayout = Utils.castView(view, R.id.friend_home_remark, "field 'friendRemarkLayout'", RelativeLayout.class);
    view2131297506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateRemarkBtn();
      }
    });
    target.friendDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.friend_home_description, "field 'friendDescriptionLayout'", RelativeLayout.class);
    target.mFriendDescription = Utils.findRequiredViewAsType(source, R.id.friend_request_description, "field 'mFriendDescription'", TextView.class);
    target.mFriendDescriptionTv = Utils.findRequiredViewAsType(source, R.id.friend_request_description_tv, "field 'mFriendDescriptionTv'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.activity_bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    // The add and send buttons are each both a WithImageButton field and a click target;
    // debouncing stops a quick double tap from calling onAddBtn or onSendBtn twice.
    view = Utils.findRequiredView(source, R.id.friend_home_add_btn, "field 'addFriendBtn' and method 'onAddBtn'");
    target.addFriendBtn = Utils.castView(view, R.id.friend_home_add_btn, "field 'addFriendBtn'", WithImageButton.class);
    view2131297481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_home_send_btn, "field 'sendMessageBtn' and method 'onSendBtn'");
    target.sendMessageBtn = Utils.castView(view, R.id.friend_home_send_btn, "field 'sendMessageBtn'", WithImageButton.class);
    view2131297508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendBtn();
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.friend_home_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.friend_home_data_layout, "field 'mDataLayout'", RelativeLayout.class);
    target.mUserInterestLayout = Utils.findRequiredViewAsType(source, R.id.user_info_interest_ll, "field 'mUserInterestLayout'", RelativeLayout.class);
    target.mInterestTagLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mInterestTagLayout'", FlowLayout.class);
    target.mIdentifyPersonImg = Utils.findRequiredViewAsType(source, R.id.user_vip, "field 'mIdentifyPersonImg'", ImageView.class);
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex_icon, "field 'mUserSex'", ImageView.class);
    target.mUserAgeTag = Utils.findRequiredViewAsType(source, R.id.user_age_tag, "field 'mUserAgeTag'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mGroupRemarkView = Utils.findRequiredViewAsType(source, R.id.group_remark, "field 'mGroupRemarkView'", LinearLayout.class);
    target.mGroupRemarkTxt = Utils.findRequiredViewAsType(source, R.id.group_remark_text, "field 'mGroupRemarkTxt'", TextView.class);
    // mUserQrcodeView gets the found view with no castView, so a view of any class with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.user_info_qrcode, "field 'mUserQrcodeView' and method 'showUserQRCodePage'");
    target.mUserQrcodeView = view;
    view2131299562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUserQRCodePage();
      }
    });
    target.mGradesImg = Utils.findRequiredViewAsType(source, R.id.grades_img, "field 'mGradesImg'", ImageView.class);
    target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow_img, "field 'mRightArrow'", ImageView.class);
    // The user info row is cast to LinearLayout for its field and calls startMyGrades on a tap.
    view = Utils.findRequiredView(source, R.id.user_info_view, "field 'mUserInfoView' and method 'startMyGrades'");
    target.mUserInfoView = Utils.castView(view, R.id.user_info_view, "field 'mUserInfoView'", LinearLayout.class);
    view2131299568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyGrades();
      }
    });
    // The two header views are click targets only and have no activity field. Here
    // header_right_title runs startEditUser, while the edit screen's binding maps the same id to
    // saveUserInfo.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "method 'rightBtn'");
    view2131297659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'startEditUser'");
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startEditUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendHomeActivity target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field lets the layout's views be released even while the activity
    // object is still referenced.
    target.mScrollView = null;
    target.mGroupPullHeadLayout = null;
    target.mBackgroundImg = null;
    target.mNewDynamicLayout = null;
    target.mDynamicNum = null;
    target.mDynamicPicLayout = null;
    target.mFriendKartorNo = null;
    target.mFriendCons = null;
    target.mFriendConsLayout = null;
    target.mFriendCity = null;
    target.mEmailLayout = null;
    target.mUserEmail = null;
    target.carListLayout = null;
    target.mCarListLayout = null;
    target.mFriendMood = null;
    target.mFriendRemark = null;
    target.friendRemarkLayout = null;
    target.friendDescriptionLayout = null;
    target.mFriendDescription = null;
    target.mFriendDescriptionTv = null;
    target.mBottomLayout = null;
    target.addFriendBtn = null;
    target.sendMessageBtn = null;
    target.mMainLayout = null;
    target.mDataLayout = null;
    target.mUserInterestLayout = null;
    target.mInterestTagLayout = null;
    target.mIdentifyPersonImg = null;
    target.mUserSex = null;
    target.mUserAgeTag = null;
    target.mUserName = null;
    target.mGroupRemarkView = null;
    target.mGroupRemarkTxt = null;
    target.mUserQrcodeView = null;
    target.mGradesImg = null;
    target.mRightArrow = null;
    target.mUserInfoView = null;

    // Listeners are removed through the binding's own view fields, which still hold the views
    // after the activity fields were nulled above. Each anonymous listener captures the activity,
    // so a listener left attached would keep the activity reachable from its view.
    view2131297512.setOnClickListener(null);
    view2131297512 = null;
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
    view2131297481.setOnClickListener(null);
    view2131297481 = null;
    view2131297508.setOnClickListener(null);
    view2131297508 = null;
    view2131299562.setOnClickListener(null);
    view2131299562 = null;
    view2131299568.setOnClickListener(null);
    view2131299568 = null;
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
    view2131297662.setOnClickListener(null);
    view2131297662 = null;
  }
}
