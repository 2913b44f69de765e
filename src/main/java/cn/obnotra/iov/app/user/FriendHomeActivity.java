/*
 * Shows the public profile of another user or of the signed-in user, with their cars and the
 * number of topics they posted, and reloads both from the server on every resume. onCreate sets up
 * the header: on one's own page it shows an edit title and hides the bottom bar, and on anyone
 * else's page it shows an icon that leads to reporting. showInfo fills the views and shows the
 * remark and chat actions for a friend, or the add button for anyone else. The add, remark and
 * report actions each send their own request and change the view only on success.
 */
package cn.obnotra.iov.app.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.car.OtherCarHomeActivity;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.ui.SquareImageView;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.DiscoveryWebService;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.AddFriendTask;
import cn.obnotra.iov.app.webapi.task.GetDiscoveryInformTask;
import cn.obnotra.iov.app.webapi.task.GetLatestTask;
import cn.obnotra.iov.app.webapi.task.GetUserHomeTask;
import cn.obnotra.iov.app.webapi.task.SetFriendRemarkTask;
import cn.obnotra.iov.app.widget.WithImageButton;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupPullHeadLayout;
import cn.obnotra.iov.app.widget.pullOnDetail.GroupScrollView;
import cn.mitenix.kartor3.R;

import com.wefika.flowlayout.FlowLayout;

import java.util.HashMap;
import java.util.List;

/**
 * A user's home page (the user id and nickname come in the intent): their profile and latest
 * topics; a friend gets a remark and a chat, anyone else can be added. The user's own page
 * leads to the profile editor.
 */
public class FriendHomeActivity extends BaseActivity {
    /**
     * The first day of the next sign in each month, January first.
     */
    private static final int[] CONSTELLATION_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    @BindView(R.id.friend_info_scroll_view)
    GroupScrollView mScrollView;
    @BindView(R.id.friend_info_pull_head_layout)
    GroupPullHeadLayout mGroupPullHeadLayout;
    @BindView(R.id.bg_img_view)
    SquareImageView mBackgroundImg;
    @BindView(R.id.friend_info_dynamic)
    LinearLayout mNewDynamicLayout;
    @BindView(R.id.dynamic_num)
    TextView mDynamicNum;
    @BindView(R.id.dynamic_layout)
    GridView mDynamicPicLayout;
    @BindView(R.id.friend_home_kartorNo)
    TextView mFriendKartorNo;
    @BindView(R.id.friend_home_constellation_tv)
    TextView mFriendCons;
    @BindView(R.id.friend_home_constellation_ll)
    RelativeLayout mFriendConsLayout;
    @BindView(R.id.friend_home_city)
    TextView mFriendCity;
    @BindView(R.id.user_info_email)
    RelativeLayout mEmailLayout;
    @BindView(R.id.user_info_email_tv)
    TextView mUserEmail;
    @BindView(R.id.friend_home_car_list)
    LinearLayout carListLayout;
    @BindView(R.id.friend_home_car_list_ll)
    RelativeLayout mCarListLayout;
    @BindView(R.id.friend_home_mood)
    TextView mFriendMood;
    @BindView(R.id.friend_home_remark_tv)
    TextView mFriendRemark;
    @BindView(R.id.friend_home_remark)
    RelativeLayout friendRemarkLayout;
    @BindView(R.id.friend_home_description)
    RelativeLayout friendDescriptionLayout;
    @BindView(R.id.friend_request_description)
    TextView mFriendDescription;
    @BindView(R.id.friend_request_description_tv)
    TextView mFriendDescriptionTv;
    @BindView(R.id.activity_bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.friend_home_add_btn)
    WithImageButton addFriendBtn;
    @BindView(R.id.friend_home_send_btn)
    WithImageButton sendMessageBtn;
    @BindView(R.id.friend_home_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.friend_home_data_layout)
    RelativeLayout mDataLayout;
    @BindView(R.id.user_info_interest_ll)
    RelativeLayout mUserInterestLayout;
    @BindView(R.id.flow_layout)
    FlowLayout mInterestTagLayout;
    @BindView(R.id.user_vip)
    ImageView mIdentifyPersonImg;
    @BindView(R.id.user_sex_icon)
    ImageView mUserSex;
    @BindView(R.id.user_age_tag)
    TextView mUserAgeTag;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.group_remark)
    LinearLayout mGroupRemarkView;
    @BindView(R.id.group_remark_text)
    TextView mGroupRemarkTxt;
    @BindView(R.id.user_info_qrcode)
    View mUserQrcodeView;
    @BindView(R.id.grades_img)
    ImageView mGradesImg;
    @BindView(R.id.right_arrow_img)
    ImageView mRightArrow;
    @BindView(R.id.user_info_view)
    LinearLayout mUserInfoView;

    /**
     * Comes from the intent; every request made here and every screen opened from here is about
     * this user.
     */
    private String mUserId;
    /**
     * Starts as the intent's title and is replaced by the server's nickname in showInfo; goDynamic
     * uses it as the title of the topic list.
     */
    private String mNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_home_activity);
        bindHeaderView();
        ButterKnife.bind(this);
        setLeftTitle();
        mUserId = IntentExtra.getUserId(getIntent());
        mNickname = IntentExtra.getTitle(getIntent());
        setHeaderTitle(mNickname);
        // Stays hidden until the first profile reply arrives, so empty labels are never shown.
        mDataLayout.setVisibility(View.INVISIBLE);
        // Compared with the signed-in user's id to choose the header action: an edit title handled
        // by startEditUser, or an icon handled by rightBtn. A user id missing from the intent
        // makes this call throw.
        if (mUserId.equals(getUserId_2())) {
            setRightTitle(getString(R.string.friend_home_edit));
            mBottomLayout.setVisibility(View.GONE);
        } else {
            setRightIcon(R.drawable.friend_home_more_btn);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so changes made on the edit, chat or remark screens
        // appear after returning. acceptResp answers false once the activity is destroyed.
        UserWebService.getInstance().getUserHome(mUserId,
                new MyAppServerGetTaskCallback<GetUserHomeTask.QueryParams, GetUserHomeTask.ResJO>() {
                    @Override
                    public void onSuccess(GetUserHomeTask.QueryParams queryParams, Void body, GetUserHomeTask.ResJO resJO) {
                        showInfo(resJO.result);
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
        DiscoveryWebService.getInstance().getLatestNews(true, mUserId, null,
                new MyAppServerGetTaskCallback<GetLatestTask.QueryParams, GetLatestTask.ResJO>() {
                    @Override
                    public void onSuccess(GetLatestTask.QueryParams queryParams, Void body, GetLatestTask.ResJO resJO) {
                        // The number shown is the size of the list this reply carries.
                        mDynamicNum.setText(String.valueOf(resJO.result.size()));
                    }

                    @Override
                    public boolean acceptResp() {
                        return !isDestroyedCompat();
                    }
                });
    }

    private void showInfo(GetUserHomeTask.ResJO.Result info) {
        mDataLayout.setVisibility(View.VISIBLE);
        mNickname = info.nickname;
        mUserName.setText(info.nickname);
        mFriendKartorNo.setText(info.kartor);
        // The sex icon is visible only for codes 1 and 2. Code 1 picks the man icon and any other
        // code the woman icon, which is only seen when the code is 2.
        mUserSex.setVisibility(info.sex == 1 || info.sex == 2 ? View.VISIBLE : View.GONE);
        mUserSex.setImageResource(info.sex == 1 ? R.drawable.icon_sex_man_28 : R.drawable.icon_sex_woman_28);
        boolean hasBirthday = !TextUtils.isEmpty(info.birthday);
        // The age tag and the sign row both need a birthday, which must be in yyyy-MM-dd form for
        // ageOf and for the split below.
        mUserAgeTag.setVisibility(hasBirthday ? View.VISIBLE : View.GONE);
        mFriendConsLayout.setVisibility(hasBirthday ? View.VISIBLE : View.GONE);
        if (hasBirthday) {
            mUserAgeTag.setText(getString(R.string.edit_user_info_age, EditUserInfoActivity.ageOf(info.birthday)));
            String[] parts = info.birthday.split("-");
            int month = Integer.parseInt(parts[1]);
            // Each CONSTELLATION_DAYS entry is the day in that month on which the next sign
            // starts. A date before that day falls in sign month-1, and from that day on it falls
            // in sign month. Born on the 10th of month 1: 10 < 20, so the sign is 0. Born on the
            // 25th of month 12: 25 >= 22, so the sign is 12, which % 12 folds back to 0. The sign
            // that spans the turn of the year is therefore entry 0 of the array.
            int sign = Integer.parseInt(parts[2]) < CONSTELLATION_DAYS[month - 1] ? month - 1 : month;
            mFriendCons.setText(getResources().getStringArray(R.array.friend_home_constellations)[sign % 12]);
        }
        mFriendCity.setText(TextUtils.isEmpty(info.city) ? null : ViewUtils.getCityName(info.province, info.city));
        // The email row is hidden when there is no email, and the mood falls back to a hint string
        // when there is no signature.
        mEmailLayout.setVisibility(TextUtils.isEmpty(info.email) ? View.GONE : View.VISIBLE);
        mUserEmail.setText(info.email);
        mFriendMood.setText(TextUtils.isEmpty(info.signature) ? getString(R.string.friend_home_mood_hint) : info.signature);
        // isfriend 1 shows the remark row and the chat button; any other value shows only the add
        // button.
        boolean friend = info.isfriend == 1;
        friendRemarkLayout.setVisibility(friend ? View.VISIBLE : View.GONE);
        mFriendRemark.setText(info.remark);
        addFriendBtn.setVisibility(friend ? View.GONE : View.VISIBLE);
        sendMessageBtn.setVisibility(friend ? View.VISIBLE : View.GONE);
        showCars(info.cars);
    }

    /**
     * A row a car, opening its home page.
     */
    private void showCars(List<GetUserHomeTask.ResJO.Result.Car> cars) {
        // The rows are cleared first because onResume reloads the profile, which would otherwise
        // add the same cars again.
        carListLayout.removeAllViews();
        // A null or empty list hides the whole car section, and the null check in the loop
        // condition keeps the loop from running.
        mCarListLayout.setVisibility(cars == null || cars.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; cars != null && i < cars.size(); i++) {
            final GetUserHomeTask.ResJO.Result.Car car = cars.get(i);
            TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, carListLayout, false);
            // The row shows the car's nickname, or its plate when the nickname is empty.
            row.setText(TextUtils.isEmpty(car.nickname) ? car.plate : car.nickname);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row's listener holds its own final car, so every row opens the home
                    // page of its own car.
                    Intent intent = new Intent(mActivity, OtherCarHomeActivity.class);
                    IntentExtra.setCarId(intent, car.cid);
                    IntentExtra.setPageInfo(intent, mPageInfo);
                    startActivity(intent);
                }
            });
            carListLayout.addView(row);
        }
    }

    @OnClick(R.id.friend_info_dynamic)
    void goDynamic() {
        HashMap<String, String> conditions = new HashMap<>();
        // The author condition limits the topic list to this user's posts.
        conditions.put("author", mUserId);
        ActivityNavDiscovery.getInstance().startTopicList(mActivity, mNickname, conditions, mPageInfo);
    }

    @OnClick(R.id.friend_home_remark)
    void onUpdateRemarkBtn() {
        final EditText edit = new EditText(mActivity);
        // The dialog starts from the remark currently shown.
        edit.setText(mFriendRemark.getText());
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.friend_home_remark)
                .setView(edit)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String remark = edit.getText().toString().trim();
                        UserWebService.getInstance().setFriendRemark(mUserId, remark,
                                new MyAppServerTaskCallback<SetFriendRemarkTask.QueryParams, SetFriendRemarkTask.BodyJO, AppServerResJO>() {
                                    @Override
                                    public void onSuccess(SetFriendRemarkTask.QueryParams queryParams,
                                                          SetFriendRemarkTask.BodyJO body, AppServerResJO resJO) {
                                        // The label changes only after the server accepts the
                                        // remark, so a failed request leaves the old remark in
                                        // place.
                                        mFriendRemark.setText(remark);
                                    }
                                });
                    }
                })
                .show();
    }

    @OnClick(R.id.friend_home_add_btn)
    void onAddBtn() {
        UserWebService.getInstance().addFriend(mUserId,
                new MyAppServerTaskCallback<AddFriendTask.QueryParams, AddFriendTask.BodyJO, AddFriendTask.ResJO>() {
                    @Override
                    public void onSuccess(AddFriendTask.QueryParams queryParams, AddFriendTask.BodyJO body,
                                          AddFriendTask.ResJO resJO) {
                        // added 1 means the two are now friends, and the view switches to the
                        // remark row and the chat button; any other value means a request was
                        // sent, and the add button stays.
                        boolean added = resJO.result.added == 1;
                        ToastUtils.showSuccess(mActivity, getString(added ? R.string.friend_home_added : R.string.friend_home_requested));
                        if (added) {
                            friendRemarkLayout.setVisibility(View.VISIBLE);
                            addFriendBtn.setVisibility(View.GONE);
                            sendMessageBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick(R.id.friend_home_send_btn)
    void onSendBtn() {
        // Opens the chat with this user through its action name.
        ActivityNav.user().startByAction(mActivity, ActivityNavUser.ACTION_FRIEND_CHAT, mUserId, mPageInfo);
    }

    @OnClick(R.id.user_info_qrcode)
    void showUserQRCodePage() {
        // Opens this user's QR code screen, keyed by their id.
        ActivityNav.user().startByAction(mActivity, ActivityNavUser.ACTION_USER_QRCODE, mUserId, mPageInfo);
    }

    @OnClick(R.id.user_info_view)
    void startMyGrades() {
        // Opens this user's grades screen, keyed by their id.
        ActivityNav.user().startByAction(mActivity, ActivityNavUser.ACTION_USER_GRADES, mUserId, mPageInfo);
    }

    /**
     * Reports the user to the service.
     */
    @OnClick(R.id.header_right_icon)
    void rightBtn() {
        // Asks for confirmation first; the report sends this user's id with fixed arguments and
        // shows a toast only on success.
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.friend_home_report)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DiscoveryWebService.getInstance().getDiscoveryInform(true, mUserId, "user", 1, "",
                                new MyAppServerTaskCallback<GetDiscoveryInformTask.QueryParams, GetDiscoveryInformTask.Body, AppServerResJO>() {
                                    @Override
                                    public void onSuccess(GetDiscoveryInformTask.QueryParams queryParams,
                                                          GetDiscoveryInformTask.Body body, AppServerResJO resJO) {
                                        ToastUtils.showSuccess(mActivity, getString(R.string.friend_home_reported));
                                    }
                                });
                    }
                })
                .show();
    }

    @OnClick(R.id.header_right_title)
    void startEditUser() {
        // Reachable only from one's own page, where onCreate set the header title. The editor
        // loads the profile itself, and onResume here reloads the page on return.
        Intent intent = new Intent(mActivity, EditUserInfoActivity.class);
        IntentExtra.setPageInfo(intent, mPageInfo);
        startActivity(intent);
    }
}
