/*
 * Connects an EditUserInfoActivity to the views of its layout. The constructor looks up each
 * required view by id and stores the display views in the activity's fields. It also gives each
 * editable row and the header title a debounced click listener that forwards to an activity method
 * such as onSetNickName or saveUserInfo. The binding keeps its own reference to every view that
 * got a listener, so unbind can later detach those listeners and clear the activity's fields.
 * unbind may run only once; a second call throws.
 */
package cn.obnotra.iov.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.mitenix.kartor3.R;

import com.wefika.flowlayout.FlowLayout;

/**
 * An instance is single use: it holds the activity and the clicked views from construction until
 * unbind.
 */
public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as a sign that it already ran.
   */
  private EditUserInfoActivity target;

  /**
   * This and the following view fields each keep a view that got a click listener in the
   * constructor, so unbind can detach it; the activity has no field for these views.
   */
  private View view2131297662;

  private View view2131299552;

  private View view2131299559;

  private View view2131299557;

  private View view2131299566;

  private View view2131299541;

  private View view2131299543;

  private View view2131299549;

  private View view2131299052;

  /**
   * Searches from the window's decor view, the root of the whole window, so setContentView must
   * already have run or the required lookups fail.
   */
  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it to forward the click.
   */
  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception carrying the quoted description if the id is absent
    // under source. The AsType form also throws if the view is not of the given class, so a layout
    // mismatch shows up at bind time rather than as a later null.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.user_info_scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mGroupPullHeadLayout = Utils.findRequiredViewAsType(source, R.id.user_info_pull_head_layout, "field 'mGroupPullHeadLayout'", GroupPullHeadLayout.class);
    target.mBackgroundImg = Utils.findRequiredViewAsType(source, R.id.bg_img_view, "field 'mBackgroundImg'", SquareImageView.class);
    target.mUserKartorNoTv = Utils.findRequiredViewAsType(source, R.id.user_info_kartorNo_tv, "field 'mUserKartorNoTv'", TextView.class);
    // No class is given, so a view of any type with this id is accepted.
    target.mItemRightArraw = Utils.findRequiredView(source, R.id.item_right_arrow, "field 'mItemRightArraw'");
    target.mUserNickNameTv = Utils.findRequiredViewAsType(source, R.id.user_info_nickName_tv, "field 'mUserNickNameTv'", TextView.class);
    target.mUserMoodTv = Utils.findRequiredViewAsType(source, R.id.user_info_mood_tv, "field 'mUserMoodTv'", TextView.class);
    target.mUserSexTv = Utils.findRequiredViewAsType(source, R.id.user_info_sex_tv, "field 'mUserSexTv'", TextView.class);
    target.mUserBirthTv = Utils.findRequiredViewAsType(source, R.id.user_info_birth_tv, "field 'mUserBirthTv'", TextView.class);
    target.mUserEmailTv = Utils.findRequiredViewAsType(source, R.id.user_info_email_tv, "field 'mUserEmailTv'", TextView.class);
    target.mUserAgeTag = Utils.findRequiredViewAsType(source, R.id.age_tag, "field 'mUserAgeTag'", TextView.class);
    target.mUserCityTv = Utils.findRequiredViewAsType(source, R.id.user_info_city_tv, "field 'mUserCityTv'", TextView.class);
    target.mInterestTagLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mInterestTagLayout'", FlowLayout.class);
    // The local view is reused for each click target; the field assignment right after it keeps
    // the view for unbind.
    view = Utils.findRequiredView(source, R.id.header_right_title, "method 'saveUserInfo'");
    view2131297662 = view;
    // The debouncing listener ignores a tap that comes too soon after another, so a double tap
    // does not run saveUserInfo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_kartorNo, "method 'onSetKartorNo'");
    view2131299552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetKartorNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_nickName, "method 'onSetNickName'");
    view2131299559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_mood, "method 'onSetMood'");
    view2131299557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetMood();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_sex, "method 'onSetSex'");
    view2131299566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_birth, "method 'onSetBirth'");
    view2131299541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetBirth();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_city, "method 'onSetCity'");
    view2131299543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_email, "method 'onSetEmail'");
    view2131299549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_interest_tag, "method 'setInterestTag'");
    view2131299052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInterestTag();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // A second call to unbind ends here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding stops referencing the activity and any later call is rejected.
    this.target = null;

    // Nulling the activity's fields lets the layout's views be released even if the activity
    // object is still referenced.
    target.mScrollView = null;
    target.mGroupPullHeadLayout = null;
    target.mBackgroundImg = null;
    target.mUserKartorNoTv = null;
    target.mItemRightArraw = null;
    target.mUserNickNameTv = null;
    target.mUserMoodTv = null;
    target.mUserSexTv = null;
    target.mUserBirthTv = null;
    target.mUserEmailTv = null;
    target.mUserAgeTag = null;
    target.mUserCityTv = null;
    target.mInterestTagLayout = null;

    // Each listener captures the activity, so removing it cuts the path from the view back to the
    // activity; the view field is then cleared so the binding holds no views either.
    view2131297662.setOnClickListener(null);
    view2131297662 = null;
    view2131299552.setOnClickListener(null);
    view2131299552 = null;
    view2131299559.setOnClickListener(null);
    view2131299559 = null;
    view2131299557.setOnClickListener(null);
    view2131299557 = null;
    view2131299566.setOnClickListener(null);
    view2131299566 = null;
    view2131299541.setOnClickListener(null);
    view2131299541 = null;
    view2131299543.setOnClickListener(null);
    view2131299543 = null;
    view2131299549.setOnClickListener(null);
    view2131299549 = null;
    view2131299052.setOnClickListener(null);
    view2131299052 = null;
  }
}
