package cn.obnotra.iov.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.car.UserCarHomeActivity;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.UserInfo;
import cn.obnotra.iov.app.discovery.group.GroupActivity;
import cn.obnotra.iov.app.setting.FeedbackActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarListUpdateEvent;
import cn.obnotra.iov.app.webapi.UserWebService;
import cn.obnotra.iov.app.webapi.callback.GetMyInfoTaskCallback_V32;
import cn.obnotra.iov.app.webapi.task.GetMyInfoTask_V32;
import cn.obnotra.iov.app.widget.FullHorizontalButton;
import cn.obnotra.iov.app.widget.ListViewNoVScroll;
import cn.mitenix.kartor3.R;

import com.cqsijian.android.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The "my" tab: the user's profile and cars, and the entries to the user's own screens. Entries
 * whose screens are not part of this app go by a named action and say when nothing handles it.
 */
public class MyMenuFragment extends BaseFragment {
    private static final String ACTION_PREFIX = "cn.mitenix.kartor3.action.";

    @BindView(R.id.user_avatar_icon)
    ImageView mUserAvatarIcon;
    @BindView(R.id.user_nickname)
    TextView mUserNickName;
    @BindView(R.id.user_info_sex)
    ImageView mSexIcon;
    @BindView(R.id.score_icon)
    ImageView mGradesImg;
    @BindView(R.id.add_car)
    FullHorizontalButton mAddCar;
    @BindView(R.id.setting)
    FullHorizontalButton settingBtn;
    @BindView(R.id.my_car_list_view)
    ListViewNoVScroll mCarListView;
    @BindView(R.id.car_list_bottom_divide_line)
    View mCarListBottomDivideLine;
    @BindView(R.id.beans)
    FullHorizontalButton mLibaoScroe;
    @BindView(R.id.wallet)
    FullHorizontalButton mWallet;
    @BindView(R.id.two_dimension_code)
    FullHorizontalButton mTwoDimensionCode;
    @BindView(R.id.common_info)
    FullHorizontalButton mCommonInfo;
    @BindView(R.id.order)
    FullHorizontalButton morder;
    @BindView(R.id.collection)
    FullHorizontalButton mCollection;
    @BindView(R.id.service_call_rescue)
    FullHorizontalButton rescueBtn;
    @BindView(R.id.business_cooperation)
    FullHorizontalButton businessBtn;
    @BindView(R.id.score_task)
    FullHorizontalButton mScoreTask;
    @BindView(R.id.store_view_area)
    LinearLayout mMallLayout;
    @BindView(R.id.my_menu_go_group_list)
    RelativeLayout mGoGroupList;
    @BindView(R.id.event)
    RelativeLayout event;
    @BindView(R.id.event_line)
    View eventLine;
    @BindView(R.id.topic)
    RelativeLayout topic;
    @BindView(R.id.topic_line)
    View topicLine;
    @BindView(R.id.topic_num)
    TextView tNum;
    @BindView(R.id.activity_num)
    TextView aNum;
    @BindView(R.id.group_num)
    TextView gNum;
    @BindView(R.id.friend_num)
    TextView fNum;
    @BindView(R.id.public_account_num)
    TextView pNum;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showCars();
        UserInfo myInfo = getAppHelper().getUserInfoData().getMyInfo(getUserId());
        if (myInfo != null) {
            mUserNickName.setText(myInfo.getNickname());
        }
        UserWebService.getInstance().getMyInfo_V32(true, new GetMyInfoTaskCallback_V32() {
            @Override
            public void onSuccess(GetMyInfoTask_V32.QueryParams queryParams, Void body, GetMyInfoTask_V32.ResJO resJO) {
                if (!isViewDestroyed()) {
                    showMyInfo(resJO.result);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusManager.global().register(this);
    }

    @Override
    public void onStop() {
        EventBusManager.global().unregister(this);
        super.onStop();
    }

    /**
     * The car list was fetched again (GetMyCarListTask), e.g. while this tab shows.
     */
    public void onEventMainThread(CarListUpdateEvent event) {
        showCars();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    private void showMyInfo(GetMyInfoTask_V32.ResJO.Result info) {
        mUserNickName.setText(info.nickname);
        if (TextUtils.isEmpty(info.path)) {
            mUserAvatarIcon.setImageResource(R.drawable.icon_def_ring_avatar_user);
        } else {
            ImageLoaderHelper.displayAvatar(info.path, mUserAvatarIcon);
        }
        // 1 man, 2 woman, anything else unknown.
        if (info.sex == 1 || info.sex == 2) {
            mSexIcon.setImageResource(info.sex == 1 ? R.drawable.my_menu_sex_man : R.drawable.my_menu_sex_woman);
            mSexIcon.setVisibility(View.VISIBLE);
        } else {
            mSexIcon.setVisibility(View.GONE);
        }
        tNum.setText(String.valueOf(info.topic_num));
        aNum.setText(String.valueOf(info.activity_num));
        gNum.setText(String.valueOf(info.group_num));
        fNum.setText(String.valueOf(info.friend_num));
        pNum.setText(String.valueOf(info.public_account_num));
    }

    private void showCars() {
        ArrayList<String> names = new ArrayList<>();
        final ArrayList<CarInfo> cars = getAppHelper().getCarData().getMyCarList(getUserId());
        if (cars != null) {
            for (CarInfo car : cars) {
                names.add(car.getDisplayName());
            }
        }
        mCarListView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
        mCarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, UserCarHomeActivity.class);
                IntentExtra.setCarId(intent, cars.get(position).carId);
                start(intent);
            }
        });
        mCarListBottomDivideLine.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.add_car)
    void addCarClick() {
        ActivityNav.car().startAddCar(mActivity, getPageInfo());
    }

    @OnClick(R.id.user_info_area)
    void userInfoAreaClick() {
        Intent intent = new Intent();
        intent.setClassName(mActivity, "cn.obnotra.iov.app.user.EditUserInfoActivity");
        start(intent);
    }

    @OnClick(R.id.my_menu_go_group_list)
    void goGroupList() {
        start(new Intent(mActivity, GroupActivity.class));
    }

    @OnClick(R.id.feedback)
    void feedback() {
        start(new Intent(mActivity, FeedbackActivity.class));
    }

    @OnClick(R.id.setting)
    void settingClick() {
        startByAction("SETTING");
    }

    @OnClick(R.id.beans)
    void beansClick() {
        startByAction("MY_BEANS");
    }

    @OnClick(R.id.wallet)
    void walletClick() {
        startByAction("MY_WALLET");
    }

    @OnClick(R.id.two_dimension_code)
    void twoDimensionCodeClick() {
        startByAction("MY_QR_CODE");
    }

    @OnClick(R.id.common_info)
    void getCommonInfo() {
        startByAction("MY_COMMON_INFO");
    }

    @OnClick(R.id.order)
    void orderClick() {
        startByAction("MY_ORDER");
    }

    @OnClick(R.id.collection)
    void collectionClick() {
        startByAction("MY_COLLECTION");
    }

    @OnClick(R.id.service_call_rescue)
    void rescueClick() {
        startByAction("RESCUE");
    }

    @OnClick(R.id.business_cooperation)
    void businessCooperation() {
        startByAction("BUSINESS_COOPERATION");
    }

    @OnClick(R.id.event)
    void goMyEvent() {
        startByAction("MY_EVENT");
    }

    @OnClick(R.id.topic)
    void goMyTopic() {
        startByAction("MY_TOPIC");
    }

    @OnClick(R.id.score_task)
    void scoreClick() {
        startByAction("SCORE_TASK");
    }

    @OnClick(R.id.public_account)
    void goPublicAccountList() {
        startByAction("PUBLIC_ACCOUNT_LIST");
    }

    @OnClick(R.id.friend)
    void goFriendList() {
        startByAction("FRIEND_LIST");
    }

    private PageInfo getPageInfo() {
        return ((BaseActivity) mActivity).getPageInfo();
    }

    private void startByAction(String name) {
        Intent intent = new Intent(ACTION_PREFIX + name);
        intent.setPackage(mActivity.getPackageName());
        start(intent);
    }

    private void start(Intent intent) {
        IntentExtra.setPageInfo(intent, getPageInfo());
        if (!ActivityNavCommon.canStart(mActivity, intent)) {
            return;
        }
        startActivity(intent);
    }
}
