/*
 * Overlay of buttons on the full-screen car map, inflated and bound with ButterKnife in the
 * constructor. The map screen wires it up with setFunctionCallBack, setMapTrafficBtn and
 * setFunctionParams before the buttons are tapped. Back and nearby taps go to the
 * FunctionCallBack. Navigation and chat taps open screens with the stored car and group ids, and
 * the location button asks the MapCarDynamicController to frame the car. The views are
 * package-private, so the controller in the same package shows and hides the trip figures
 * directly.
 */
package cn.obnotra.iov.app.car.dynamic;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.home.card.CardsAdapterHelper;
import cn.obnotra.iov.app.navi.NavigationActivity;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.ui.CountIcon;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.obnotra.iov.app.widget.MapTrafficSwitchButton;
import cn.obnotra.iov.app.widget.SmallDotView;
import cn.mitenix.kartor3.R;

/**
 * The buttons over the full-screen car map: back, traffic, nearby places, navigation, the car's
 * chat and its latest message, and the car's address.
 */
public class MapDetailFunctionView extends FrameLayout {
    /**
     * Package-private so MapCarDynamicController can toggle the trip layout; mKplayBarLayout is
     * public for callers outside the package.
     */
    @BindView(R.id.trace_data_layout)
    LinearLayout mTrackDataLayout;
    @BindView(R.id.track_mile_tv)
    TextView mTrackMileTv;
    @BindView(R.id.track_time_tv)
    TextView mTrackTimeTv;
    @BindView(R.id.track_oil_tv)
    TextView mTrackOilTv;
    @BindView(R.id.function_btn_layout)
    LinearLayout mFunctionBtnLayout;
    @BindView(R.id.road_condition_cb)
    MapTrafficSwitchButton mMapTrafficBtn;
    @BindView(R.id.map_bottom_bg)
    View mMapBottomBg;
    @BindView(R.id.user_chat_layout)
    LinearLayout mUserChatLayout;
    @BindView(R.id.user_chat_tv)
    TextView mUserChatTv;
    @BindView(R.id.voice_layout)
    RelativeLayout mVoiceLayout;
    @BindView(R.id.voice_btn)
    ImageButton mVoiceBtn;
    @BindView(R.id.message_btn_layout)
    RelativeLayout mMessageBtnLayout;
    @BindView(R.id.message_count_tv)
    CountIcon mCountIcon;
    @BindView(R.id.message_dot_alert)
    SmallDotView mDot;
    @BindView(R.id.loc_btn_margin_space)
    View mLocBtnMarginSpace;
    @BindView(R.id.kplay_bar_layout)
    public KplayBarLayout mKplayBarLayout;
    @BindView(R.id.address_layout)
    LinearLayout mAddressLayout;
    @BindView(R.id.key)
    TextView mKeyTv;
    @BindView(R.id.distance)
    TextView mDistanceTv;
    @BindView(R.id.address)
    TextView mAddressTv;
    @BindView(R.id.address_icon)
    ImageView mAddressIcon;

    /**
     * Null until setFunctionCallBack; the back and nearby taps use it without a check, so it must
     * be set first.
     */
    private FunctionCallBack mCallBack;
    private String mCarId;
    private String mGroupId;
    /**
     * May be null; the location and share taps check it before use.
     */
    private MapCarDynamicController mController;

    public interface FunctionCallBack {
        void onNearClickListener();

        void onBackClickListener();

        /**
         * The place the car is navigating to, as "lat,lng".
         */
        void onNavEndLoc(String navLoc);

        void setIsSpeechRecognizer(boolean isSpeechRecognizer);
    }

    public MapDetailFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_map_detail_function, this);
        // Binding runs after inflating, so the bound ids exist in this view's own tree.
        ButterKnife.bind(this);
    }

    public void setFunctionCallBack(FunctionCallBack callBack) {
        mCallBack = callBack;
    }

    public void setMapTrafficBtn(KartorMapManager mapManager) {
        mMapTrafficBtn.setMapManager(mapManager);
    }

    public void setFunctionParams(String carId, String groupId, MapCarDynamicController controller) {
        mCarId = carId;
        mGroupId = groupId;
        mController = controller;
    }

    public void showMessageBtn() {
        ViewUtils.visible(mMessageBtnLayout);
    }

    public void hideMessageBtn() {
        ViewUtils.gone(mMessageBtnLayout);
    }

    public boolean isMessageBtnVisible() {
        return mMessageBtnLayout.getVisibility() == VISIBLE;
    }

    public void setUnreadCount(GroupChat groupChat) {
        // Showing the unread count on the CountIcon is left to the card helper.
        CardsAdapterHelper.setCarUnreadAlertView(groupChat, mCountIcon);
    }

    public void hideUserChatLayout() {
        ViewUtils.gone(mUserChatLayout);
    }

    /**
     * Clears the trip figures of the car shown before.
     */
    public void resetStatisticsInfo() {
        mTrackMileTv.setText("--");
        mTrackTimeTv.setText("--");
        mTrackOilTv.setText("--");
        // The address row of the earlier car is hidden as well.
        ViewUtils.gone(mAddressLayout);
    }

    @OnClick(R.id.nav_btn)
    void onNavClick() {
        // The context is cast to Activity, so this view must be created with an Activity context.
        ActivityNav.car().startNaviConfirmDest((Activity) getContext(), mCarId, null);
    }

    @OnClick(R.id.near_btn)
    void onNearClick() {
        mCallBack.onNearClickListener();
    }

    @OnClick(R.id.position_share_btn)
    void onPositionShareClick() {
        // Sharing opens the car chat only once the car has a valid position; before that the tap
        // does nothing.
        if (mController != null && mController.isValidLatLng(mController.getCurrCarLatLng())) {
            ActivityNav.chat().startCarChat((Activity) getContext(), mGroupId, mCarId, null);
        }
    }

    @OnClick(R.id.navigation_btn)
    void onNavigationClick() {
        getContext().startActivity(NavigationActivity.newIntent(getContext(), null, mCarId));
    }

    @OnClick(R.id.location_btn)
    void onLocationClick() {
        if (mController != null) {
            mController.setMapFrameForAllScreen();
        }
    }

    @OnClick(R.id.message_btn)
    void onMessageClick() {
        // Opens the same chat as the share button, but without the position check.
        ActivityNav.chat().startCarChat((Activity) getContext(), mGroupId, mCarId, null);
    }

    @OnClick(R.id.back_btn)
    void onBackClick() {
        mCallBack.onBackClickListener();
    }

    @OnClick(R.id.arrow_down_btn)
    void onArrowCloseClick() {
        // The arrow only hides the chat row; the message is not cleared.
        hideUserChatLayout();
    }
}
