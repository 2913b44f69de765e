/*
 * Runs the home tab: a card list of group chats, notification summaries and cars, with a map of
 * the selected car as its header that can drop down to full screen. Card data is rebuilt off the
 * main thread by UpdateCardsListDataTask on a single-thread executor, then applied on the main
 * handler by UpdateCardsListRunnable. updateCardsList uses two flags so that requests arriving
 * during a rebuild collapse into one follow-up 500 ms later. HomeMenuControl reports map state
 * through onMapMove, which stops card updates once the map starts dropping and resumes them back
 * at normal. While full screen, new messages of the current car's group appear on the map and are
 * spoken by a TTS player, or played as voice clips from a queue whose output instance follows the
 * proximity sensor.
 */
package cn.obnotra.iov.app.home;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.BaseFragment;
import cn.obnotra.iov.app.applicationopen.widget.drag.MainRecyclerView;
import cn.obnotra.iov.app.bmap.KartorMapManager;
import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.car.dynamic.MapCarDynamicController;
import cn.obnotra.iov.app.car.dynamic.MapDetailFunctionView;
import cn.obnotra.iov.app.chat.ChatAdapterHelper;
import cn.obnotra.iov.app.customized.CustomizedHelper;
import cn.obnotra.iov.app.customized.data.HomeFloatMenuData;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.GroupChat;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.data.database.DbHelperCircleTeam;
import cn.obnotra.iov.app.data.database.DbHelperGroupChat;
import cn.obnotra.iov.app.data.database.DbHelperNotifySummary;
import cn.obnotra.iov.app.drive.DriveNearFragment;
import cn.obnotra.iov.app.drive.NearInstructionActivity;
import cn.obnotra.iov.app.drive.data.DriveModeNotifyHolder;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.home.card.CardsAdapter;
import cn.obnotra.iov.app.home.card.CardsController;
import cn.obnotra.iov.app.home.card.data.CardsData;
import cn.obnotra.iov.app.home.map.AppStoreControl;
import cn.obnotra.iov.app.home.map.CarMessageControl;
import cn.obnotra.iov.app.home.map.HomeMapTitleLayout;
import cn.obnotra.iov.app.home.map.HomeMenuControl;
import cn.obnotra.iov.app.home.map.HomeState;
import cn.obnotra.iov.app.home.map.MapParentRelativeLayout;
import cn.obnotra.iov.app.home.map.MyHomeRecycleView;
import cn.obnotra.iov.app.home.parking.ParkingMainActivity;
import cn.obnotra.iov.app.home.team.util.TeamStatusCallback;
import cn.obnotra.iov.app.home.team.util.TeamUtils;
import cn.obnotra.iov.app.kplay.KMusicPlayer;
import cn.obnotra.iov.app.kplay.KplayStateEvent;
import cn.obnotra.iov.app.manager.TimerTaskManager;
import cn.obnotra.iov.app.messages.voice.VoicePlayUtils;
import cn.obnotra.iov.app.messages.voice.msc.synthesizer.ITtsPlayer;
import cn.obnotra.iov.app.messages.voice.msc.synthesizer.MscTtsMessagePlayer;
import cn.obnotra.iov.app.service.UpdateGroupInfoService;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.ThreadHelper;
import cn.obnotra.iov.app.sys.data.AppPushMessage;
import cn.obnotra.iov.app.sys.data.CarAppInfoUpdate;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarAppInfoUpdateEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CarImportMessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CarImportMessageClearEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CarListUpdateEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CmdChannelStatusChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.HomeCardsUnreadRefreshEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageReceiverEvent;
import cn.obnotra.iov.app.sys.eventbus.events.NearInstructionEvent;
import cn.obnotra.iov.app.sys.eventbus.events.SwitchToDriveNearEvent;
import cn.obnotra.iov.app.sys.eventbus.events.VoicePlayStop;
import cn.obnotra.iov.app.sys.eventbus.subscribers.HomeCardsSubscriber;
import cn.obnotra.iov.app.sys.eventbus.util.EventBusUtils;
import cn.obnotra.iov.app.sys.navi.ActivityNavChat;
import cn.obnotra.iov.app.ui.AsyncProcessListener;
import cn.obnotra.iov.app.ui.BlockDialog;
import cn.obnotra.iov.app.util.CarPromptUtils;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.NetworkUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewTipModule;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.util.ui.MyFragmentUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.bean.PublicConfigureInfo;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.GroupTeamStatusTask;
import cn.obnotra.iov.app.webapi.task.ImportantCarMessageTask;
import cn.obnotra.iov.app.webapi.tcpchannel.CmdChannelManager;
import cn.obnotra.iov.app.webview.data.KartorDataUtils;
import cn.obnotra.iov.app.widget.KplayBarLayout;
import cn.obnotra.iov.app.widget.MainTipView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the listener interfaces so that the title bar, the recycler, the map function view,
 * the voice and TTS players and the proximity sensor all call back into this fragment. It keeps
 * the state they act on: the current car, the home state and the voice queue.
 */
public class KartorMenuFragment extends BaseFragment implements HomeCardsSubscriber.EventsListener,
        MyHomeRecycleView.ScrollViewListener, HomeMapTitleLayout.OnHomeStateListener,
        MapDetailFunctionView.FunctionCallBack, VoicePlayUtils.VoicePlayCallback, SensorEventListener,
        MscTtsMessagePlayer.TtsPlayCallback, MyHomeRecycleView.OnRecycleTouchListener {
    private static final String TAG = "KartorMenuFragment";
    /**
     * Values of mTitleStatus. updateTitle compares them by order, so the receiving title (3) can
     * only appear while the status is below it: 0, disconnected or connecting. The completed value
     * 10 is above 3, so it also blocks a second receiving title.
     */
    private static final int TITLE_STATUS_DISCONNECTED = 1;
    private static final int TITLE_STATUS_CONNECTING = 2;
    private static final int TITLE_STATUS_RECEIVE_MESSAGE = 3;

    private static final int TITLE_STATUS_RECEIVE_MESSAGE_COMPLETE = 10;

    /**
     * Values of mVoiceQueueStatus. Only in MULTI does a MessageReceiverEvent append voice messages
     * to mVoicePlayQueue. cleanVoiceQueue, or playVoice finding the queue empty, returns it to
     * NONE.
     */
    private static final int VOICE_QUEUE_SINGLE = 1;
    private static final int VOICE_QUEUE_MULTI = 2;
    private static final int VOICE_QUEUE_NONE = 4;

    /**
     * ButterKnife fills these views in onCreateView, and unbinder.unbind in onDestroyView releases
     * them again.
     */
    @BindView(R.id.home_map_no_screen_layout)
    View mNoScreenLayout;
    @BindView(R.id.home_map_all_screen_layout)
    View mAllScreenLayout;
    @BindView(R.id.car_app_layout)
    View mAppLayout;
    @BindView(R.id.home_main_map)
    LinearLayout mHomeMapLayout;
    @BindView(R.id.home_main_map_click)
    MapParentRelativeLayout mHomeMapClickLayout;
    @BindView(R.id.home_map_title)
    HomeMapTitleLayout mMapTitleLayout;
    @BindView(R.id.function_layout)
    MapDetailFunctionView mFunctionView;
    @BindView(R.id.header_title_loading)
    ProgressBar mHeaderTitleLoading;
    @BindView(R.id.home_list_lv)
    MainRecyclerView mHomeListLv;
    @BindView(R.id.home_kplay_bar_layout)
    KplayBarLayout mKplayBar;
    @BindView(R.id.main_tip)
    MainTipView mMainTipView;

    @BindView(R.id.notify_layout)
    RelativeLayout mNotifyLayout;

    /**
     * Map controller for the current car. It is null until a car is selected, and it is replaced
     * each time selectCar receives a different car id.
     */
    private MapCarDynamicController mCarDynamicController;

    private CarMessageControl mMessageControl;
    private BlockDialog mBlockDialog;
    private Unbinder unbinder;
    /**
     * All delayed and cross-thread work of this fragment is posted here. onDestroyView removes
     * every pending callback and message from it.
     */
    private final Handler mMainHandler = ThreadHelper.getMainHandler();
    private ViewTipModule mViewTipModule;
    private HomeCardsSubscriber mCardsSubscriber;
    /**
     * A single reusable runnable. Each background rebuild stores its CardsData here before
     * posting, so a newer data set replaces one that has not yet run.
     */
    private final UpdateCardsListRunnable mUpdateCardsListRunnable = new UpdateCardsListRunnable();
    private UpdateCardsListDataTask mUpdateCardsListDataTask;
    /**
     * Static and single-threaded, so card rebuilds from every instance of this fragment run one
     * after another and never in parallel.
     */
    private static final ExecutorService UPDATE_CARDS_LIST_EXCUTOR = Executors.newSingleThreadExecutor();
    private CardsAdapter mCardsListAdapter;
    /**
     * Public ids of the pinned accounts from shared preferences. They are loaded once, on the
     * first background rebuild, and then passed to the group-chat query on every rebuild.
     */
    private HashSet<String> mStickPublicIds;
    private DriveModeNotifyHolder mNotifyHolder;


    /**
     * Shows the player in two places: the home bar and the bar inside the map function view, both
     * through the child fragment manager. This runs on resume, on player state events, when
     * leaving full screen and when the car controller asks for it. The null check on mKplayBar
     * covers calls after onDestroy, which nulls that field.
     */
    private void setKplayBarState() {
        if (mKplayBar != null) {
            mKplayBar.showPlayer(MyFragmentUtils.getChildFragmentManager(this));
            mFunctionView.mKplayBarLayout.showPlayer(MyFragmentUtils.getChildFragmentManager(this));
            // The home bar, hidden while the map goes full screen (HomeMenuControl), shows again
            // once it leaves.
            ViewUtils.setVisible(mKplayBar, !isMapAllScreen());
        }
    }

    /**
     * Timer task that onStart schedules every 10 s. It does nothing until a card rebuild has
     * filled mGroupIds with at least one group. When the team status arrives, it posts a card
     * rebuild to the main handler rather than rebuilding in the callback.
     */
    private class GetGroupTeamStatusTask extends TimerTask {
        @Override
        public void run() {
            if (mGroupIds == null || mGroupIds.isEmpty()) {
                return;
            }
            TeamUtils.getGroupTeamStatus(mActivity, null, mGroupIds, new TeamStatusCallback() {
                @Override
                public void teamStatus(List<GroupTeamStatusTask.ResJO.Result.GroupStatusInfo> infoList) {
                    mMainHandler.post(mTeamUpdateCardsListRunnable);
                }
            });
        }
    }

    /**
     * Group ids of the chat cards from the latest rebuild. Each rebuild assigns a new list instead
     * of changing the old one, so the timer task reads a complete list.
     */
    private ArrayList<String> mGroupIds;
    /**
     * The pinned-account configuration read together with mStickPublicIds. UpdateCardsListRunnable
     * passes it to CardsController along with the card data.
     */
    private ArrayList<PublicConfigureInfo> mStickPublicConfigureInfos;

    /**
     * @see #mUpdateCardsListRunnable
     */
    private final Runnable mDelayKeepOnUpdateCardsListRunnable = new Runnable() {
        @Override
        public void run() {
            // The busy flag is cleared first so that updateCardsList starts a new rebuild. If it
            // stayed set, the call would only mark another update as needed and nothing would run.
            mIsCardsListOnUpdating = false;
            updateCardsList();
        }
    };

    /**
     * Kept as a field so that cancelUpdateCardsList can remove it from the handler if it is still
     * pending.
     */
    private final Runnable mTeamUpdateCardsListRunnable = new Runnable() {

        @Override
        public void run() {
            updateCardsList();
        }
    };

    /**
     * Background half of a rebuild. It fills a fresh CardsData from the group-chat,
     * notification-summary and team databases, and queues groups that need a sync to
     * UpdateGroupInfoService. It then posts the total unread count and hands the data to
     * UpdateCardsListRunnable on the main thread.
     */
    private class UpdateCardsListDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The view can also be destroyed after this check, so the main-thread runnable checks
            // again before it touches any views.
            if (isViewDestroyed()) {
                return null;
            }
            // Runs only on the first rebuild. Entries that are null or have a null or empty
            // publicid are skipped: for [{publicid:"a"}, {publicid:""}, null] the set becomes
            // {"a"}. If the preference list is null the set stays empty, and since it is no longer
            // null, loading is not retried.
            if (mStickPublicIds == null) {
                mStickPublicIds = new HashSet<>();
                mStickPublicConfigureInfos = SharedPreferencesUtils.getPublicConfigureInfoList(mActivity);
                if (mStickPublicConfigureInfos != null) {
                    for (PublicConfigureInfo publicConfigureInfo : mStickPublicConfigureInfos) {
                        if (publicConfigureInfo != null && publicConfigureInfo.publicid != null && !publicConfigureInfo.publicid.isEmpty())
                            mStickPublicIds.add(publicConfigureInfo.publicid);
                    }
                }
            }
            CardsData cardsData = new CardsData();
            // All three helpers fill the same CardsData. The group-chat query receives the pinned
            // ids, so pinned accounts can be treated apart from the other chats.
            DbHelperGroupChat.getGroupChats(cardsData, getUserId(), mStickPublicIds);
            DbHelperNotifySummary.getNotifySumarys(cardsData, getUserId());
            DbHelperCircleTeam.getGroupIdInTeamList(cardsData, getUserId());

            mGroupIds = new ArrayList<>(cardsData.groupIdToGroupChatCard.keySet());
            Set<String> needSyncGroupIds = cardsData.groupIdsForNeedSync;
            if (!needSyncGroupIds.isEmpty()) {
                UpdateGroupInfoService.putGroupIds(getAppHelper().getContext(), getUserId(), needSyncGroupIds);
            }
            // Posted sticky so that a subscriber registering later still receives the latest
            // total.
            EventBusManager.global().postSticky(new HomeCardsUnreadRefreshEvent(cardsData.cardsTotalUnreadCount));

            // The data must be set before posting, because the runnable reads mCardsData when it
            // runs.
            mUpdateCardsListRunnable.setCardsData(cardsData);
            mMainHandler.post(mUpdateCardsListRunnable);
            Log.d(TAG, "start update cards list");
            return null;
        }
    }

    /**
     * Main-thread half of a rebuild. It pushes the data into CardsController, the adapter, the
     * title car list, the app store mask and the car message panel.
     */
    private class UpdateCardsListRunnable implements Runnable {
        private CardsData mCardsData;

        public void setCardsData(CardsData cardsData) {
            mCardsData = cardsData;
        }

        @Override
        public void run() {
            if (isViewDestroyed()) {
                return;
            }

            // Data is applied only in the normal state. A rebuild that finishes while the map is
            // dropping down or full screen is discarded, but the follow-up logic below still runs
            // so the flags stay consistent.
            if (mHomeState == HomeState.normal) {
                CardsController.getInstance().resetAllData(mCardsData, mStickPublicConfigureInfos);
                mCardsListAdapter.notifyDataSetChanged();
                mMapTitleLayout.updateCars(mCardsData.idToCar, mCardsData.groupIdToCarCard);
                // The app store mask is enabled when the rebuild found at least one car. It is
                // disabled when the car map is null or empty.
                mStoreControl.setAppMask(mCardsData.idToCar != null && mCardsData.idToCar.size() > 0);
                mMessageControl.updateCarMessages(mCardsData.groupIdToCarCard);
            }

            // If another update was requested while this one ran, the next rebuild starts after
            // 500 ms and the busy flag stays set meanwhile. For example, three onCardsChanged
            // calls during one rebuild produce a single extra rebuild 500 ms after it ends.
            if (mIsCardsListNeedUpdate) {
                mMainHandler.postDelayed(mDelayKeepOnUpdateCardsListRunnable, 500);
            } else {
                mIsCardsListOnUpdating = false;
            }
        }
    }

    /**
     * NeedUpdate records a request that arrived while busy. OnUpdating is set while a rebuild runs
     * or a follow-up is pending. isForbidUpdate is set by forbidUpdateCardsList when the map
     * starts dropping down.
     */
    private boolean mIsCardsListNeedUpdate = false;
    private boolean mIsCardsListOnUpdating = false;
    private boolean isForbidUpdate = false;

    /**
     * One of the TITLE_STATUS values, or 0 while the app name shows after a default status.
     */
    private int mTitleStatus = 0;

    /**
     * Set to an empty string by clearCar and null before the first selection. selectCar compares
     * the new car's id against it.
     */
    public String mCurrentCarId;
    public CarInfo mCurrentCar;

    private HomeMenuControl mMenuControl;

    private Message mCurVoiceMsg;
    private Sensor mSensor;
    private SensorManager mSensorManager;
    /**
     * Heights in dp. The header's visible part is STORE_HEIGHT + MAP_HEIGHT = 381 dp. The title
     * fades in over MAP_HEIGHT - TITLE_HEIGHT = 230 dp of scrolling.
     */
    public static int MAP_HEIGHT = 274;
    public static int STORE_HEIGHT = 107;
    public static int TITLE_HEIGHT = 44;
    private ListPopupWindow mMorePopup;

    private String mTopTitle;
    private KartorMapManager mMapManager;
    /**
     * Last state reported by HomeMenuControl through onMapMove. It starts at normal, which is the
     * only state in which card data is applied.
     */
    private HomeState mHomeState = HomeState.normal;
    /**
     * onSensorChanged swaps this between the music-type and call-type instances, moving the
     * playback callback along with it.
     */
    private VoicePlayUtils mVoicePlayUtils = VoicePlayUtils.getInstanceForMusic();
    /**
     * Voice clips waiting to play, with the head played next. The clip playing now is held in
     * mCurVoiceMsg and is no longer in the queue.
     */
    private LinkedList<Message> mVoicePlayQueue = new LinkedList<>();
    protected int mVoiceQueueStatus = VOICE_QUEUE_NONE;
    /**
     * While true, messageCanPlay refuses TTS playback, and setting it to true cancels any TTS
     * already playing.
     */
    private boolean isSpeechRecognizer;
    private ITtsPlayer mMessagePlayer;
    /**
     * Last navigation end location reported by the function view. onMessageCompete passes it on
     * when it starts navigation input.
     */
    private String mNavLoc;
    /**
     * Car id to important-message result. Each successful fetch rebuilds its contents, and a clear
     * event removes a single car's entry.
     */
    private Map<String, ImportantCarMessageTask.Result> importMessageMap = new HashMap<>();
    private KMusicPlayer mKMusicPlayer = KMusicPlayer.getInstance();
    private AppStoreControl mStoreControl;
    private float mapViewH;
    private DriveNearFragment mDriveNearFragment;
    /**
     * Set in onCreate and cleared by the first delayed guide check after resume, so the guides are
     * considered once per fragment creation.
     */
    private boolean isCreate = false;
    /**
     * A new task is created on each onStart because a cancelled TimerTask cannot be scheduled
     * again. onStop cancels it.
     */
    private TimerTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only once. onActivityCreated registers it and onDestroyView unregisters it, so
        // card events follow the view's lifetime rather than onStart/onStop.
        if (mCardsSubscriber == null) {
            mCardsSubscriber = new HomeCardsSubscriber(this);
        }
        updateCustomTitle();

        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        // Proximity sensor used to route voice playback. It is registered only between onResume
        // and onPause.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mMessagePlayer = new MscTtsMessagePlayer(mActivity, this);
        isCreate = true;
    }

    /**
     * Only a null customization title falls back to the string resource. An empty title is used as
     * it is. showAppNameAsTitle displays the result.
     */
    public void updateCustomTitle() {
        mTopTitle = CustomizedHelper.getTitle();
        if (mTopTitle == null) {
            mTopTitle = getResources().getString(R.string.main_tab_one_title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_kartor, container, false);
        unbinder = ButterKnife.bind(this, view);
        mBlockDialog = new BlockDialog(mActivity);
        // Scroll distance, in px, over which the title background scales in. On a density of 2,
        // the 230 dp gives 460 px.
        mapViewH = ViewUtils.dip2px(getActivity(), MAP_HEIGHT - TITLE_HEIGHT);
        mMapTitleLayout.setBacFade(true);
        mMapTitleLayout.setOnTitleClickListener(this);
        mMapTitleLayout.setRightImageResource(R.drawable.public_acount_head_add_btn_selector);
        mMapTitleLayout.setDefaultRightImageResource(R.drawable.home_add_frend_btn);

        mMapManager = KartorMapManager.create(mActivity, this, R.id.map_fragment);
        mMapManager.zoomTo(17);
        mFunctionView.setMapTrafficBtn(mMapManager);

        mHomeListLv.setHasFixedSize(true);
        mHomeListLv.setOnRecycleTouchListener(this);
        mHomeListLv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The map is added as the list header so that it scrolls with the cards. onScrollChanged
        // uses the same scroll offset to fade the title.
        mHomeListLv.addHeader(mHomeMapLayout);
        mHomeListLv.setScrollViewListener(this);

        mViewTipModule = new ViewTipModule(mActivity, (ViewGroup) view.findViewById(R.id.home_main_layout),
                mHomeListLv, null);

        // This needs the bound views and the map manager. It must run before onActivityCreated and
        // onResume, which use mMenuControl and mStoreControl.
        initControl();

        mNotifyHolder = new DriveModeNotifyHolder(mNotifyLayout);

        // Consuming every touch keeps taps on the drive-mode notifications from reaching the map
        // or list beneath them.
        mNotifyLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    /**
     * True while dropping down as well as in full screen. Push messages, voice handling and the
     * player bar therefore switch over as soon as the drop starts.
     */
    public boolean isMapAllScreen() {
        return mHomeState != null
                && (HomeState.dropDowning == mHomeState || HomeState.allScreen == mHomeState);
    }

    public boolean isNearVisible() {
        return mDriveNearFragment != null && mDriveNearFragment.isVisible();
    }

    /**
     * Makes the map header taller than its visible part and shifts it up with a negative top
     * margin, so its bottom edge sits at STORE_HEIGHT + MAP_HEIGHT. On density 1 with a 1920 px
     * decor, the height is 2027 and the top margin is 381 - 2027 = -1646, so the bottom is at 381.
     * The hidden part above is room for dropping down to full screen.
     */
    void initControl() {
        int decorViewH = ViewUtils.getDecorViewHeight(getActivity()) + ViewUtils.dip2px(getActivity(), STORE_HEIGHT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, decorViewH);
        layoutParams.topMargin = ViewUtils.dip2px(getActivity(), STORE_HEIGHT + MAP_HEIGHT)
                - decorViewH;
        mHomeMapLayout.setLayoutParams(layoutParams);

        // The casts require the fragment to be hosted by MainActivity. Any other host throws
        // ClassCastException here.
        mMenuControl = new HomeMenuControl(getActivity(), mHomeMapLayout, mMapTitleLayout,
                mNoScreenLayout, mAllScreenLayout, mHomeMapClickLayout,
                ((MainActivity) mActivity).getViewPager(), mKplayBar,
                mHomeListLv, ((MainActivity) mActivity).getTabBarView());
        mMenuControl.setMoveListener(this);

        mStoreControl = new AppStoreControl(getActivity(), mAppLayout);
        mMessageControl = new CarMessageControl(getActivity(), mNoScreenLayout);
        getCustomConfig();
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[]{"1100001"};
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFunctionView.setFunctionCallBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setKplayBarState();
        mStoreControl.onResume();
        if (mMapManager != null) {
            mMapManager.onResume();
        }

        if (mCarDynamicController != null) {
            mCarDynamicController.onResume();
        }

        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // In full screen, the unread count goes to the function view's message button when that
        // button is visible, and otherwise to the controller.
        if (mMenuControl.isAllScreen()) {
            GroupChat groupChat = getAppHelper().groupChatData().getGroupChat(getUserId(), mCurrentCar.groupId);
            if (mFunctionView.isMessageBtnVisible()) {
                mFunctionView.setUnreadCount(groupChat);
            } else {
                mCarDynamicController.setUnreadCount(groupChat);
            }
        }

        final boolean isDisplayedCarAppGuide = SharedPreferencesUtils.isDisplayedCarAppGuide(mActivity);
        final boolean isDisplayedCarMessageGuide = SharedPreferencesUtils.isDisplayedCarMsgGuide(mActivity);
        // Runs 200 ms after resume, with both guide flags read at resume time. The car-app guide
        // comes first; the message guide appears only if the app guide had already been shown
        // before this resume. Both need at least one own car. With a guide pending and no cars,
        // the early return also skips the push notification dialog that time.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isCreate) {
                    isCreate = false;
                    if (!isDisplayedCarAppGuide) {
                        final ArrayList<CarInfo> myCarList = getAppHelper().getCarData().getMyCarList(getUserId());
                        if (myCarList == null || myCarList.size() < 1) {
                            return;
                        }

                        ((MainActivity) mActivity).showCarAppGuidePop();
                    }
                    if (isDisplayedCarAppGuide && !isDisplayedCarMessageGuide) {
                        final ArrayList<CarInfo> myCarList = getAppHelper().getCarData().getMyCarList(getUserId());
                        if (myCarList == null || myCarList.size() < 1) {
                            return;
                        }

                        ((MainActivity) mActivity).showCarMessageGuidePop();
                    }
                }
                ((MainActivity) mActivity).showPushNotifyDialog();
            }
        }, 200);
        openMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    /**
     * Sets up the floating menu from the customization data. It shows only if the view passes
     * isVerification, and a tap opens the URL in normal jump mode. With no data the view is
     * hidden. With data that fails verification, the visibility is left as it was.
     */
    private void getCustomConfig() {
        final HomeFloatMenuData data = CustomizedHelper.getHomeFloatMenu();
        if (data != null) {
            mMainTipView.setUrl(data.url);
            mMainTipView.setMenuId(data.id);
            mMainTipView.setImageDrawable(data.getIconBitmap(), data.getIconHideBitmap());
            if (mMainTipView.isVerification()) {
                mMainTipView.setVisibility(View.VISIBLE);
                mMainTipView.setMenuListener(new MainTipView.MainMenuListener() {
                    @Override
                    public void goMenu() {
                        KartorDataUtils.openUrl(mActivity, data.url, "jump_mode_normal");
                    }
                });
            }
        } else {
            mMainTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Called on resume and when the map returns to normal, replaying the open animation each time
     * the menu is allowed.
     */
    public void openMenu() {
        if (mMainTipView.isVerification()) {
            mMainTipView.setVisibility(View.VISIBLE);
            mMainTipView.goOpenAnim();
        }
    }

    /**
     * Full screen needs a car with a bound device. The list first scrolls to the top, and goDown
     * is posted so that it reads the header's bottom after that scroll is laid out.
     */
    @OnClick(R.id.home_map_click)
    public void clickMap() {
        if (mCurrentCar == null) {
            CarPromptUtils.showNoCarDialog(mActivity);
            return;
        }
        if (!mCurrentCar.isCarDeviceBound()) {
            CarPromptUtils.showNoCarDeviceDialog(mActivity, mCurrentCar.carId);
            return;
        }

        if (!mMenuControl.isAllScreen()) {
            mHomeListLv.scrollToPosition(0);
            mHomeListLv.post(new Runnable() {
                @Override
                public void run() {
                    mMenuControl.goDown(mHomeMapLayout.getBottom());
                    mHomeMapClickLayout.setTouch(true);
                }
            });
        }
    }

    /**
     * Undoes full screen. It stops voice and TTS, sends the controller a BACK instruction, resets
     * driving status and framing, hides the pop view and restores the player bar. It does nothing
     * when the map is not full screen.
     */
    public void closeMap() {
        if (mMenuControl.isAllScreen()) {
            mMenuControl.goUp();
            mHomeMapClickLayout.setTouch(false);

            cleanVoiceQueue();
            cancelTtsControl();
            mFunctionView.hideUserChatLayout();
            mCarDynamicController.onNearInstructionEvent(NearInstructionEnum.BACK);
            mCarDynamicController.resetDrivingStatus();
            mCarDynamicController.setMapFrameSpecially();
            mCarDynamicController.hidePopView();
            setKplayBarState();

        }
    }

    /**
     * Push messages are queued for the drive-mode notification area only while the map is dropping
     * down or full screen. Otherwise they are dropped.
     */
    public void onEventMainThread(AppPushMessage appPushMessage) {
        if (!isMapAllScreen() || appPushMessage == null) {
            return;
        }
        mNotifyHolder.addMessageToQueue(appPushMessage);
    }

    public void onEventMainThread(CarAppInfoUpdateEvent carAppInfoUpdateEvent) {
        if (carAppInfoUpdateEvent == null || carAppInfoUpdateEvent.getUpdate() == null) {
            return;
        }
        CarAppInfoUpdate carAppInfoUpdate = carAppInfoUpdateEvent.getUpdate();
        String carId = carAppInfoUpdate.getCid();
        String[] appIds = carAppInfoUpdate.getApps();
        mStoreControl.cmdUpdateCarAppInfo(carId, appIds);
    }

    /**
     * Hides any nearby-search fragment, forwards the instruction to the car controller, then opens
     * the matching screen. Without a controller, only the hide happens.
     */
    public void onEventMainThread(NearInstructionEvent nearInstructionEvent) {
        if (nearInstructionEvent == null) {
            return;
        }
        hideNearFragment();
        if (mCarDynamicController != null) {
            mCarDynamicController.onNearInstructionEvent(nearInstructionEvent.getInstruction());
            startNear(nearInstructionEvent.getInstruction());
        }
    }

    /**
     * The places of the shortcut around the car: parking on its own screen, the others on the
     * nearby map.
     */
    private void startNear(NearInstructionEnum instruction) {
        // BACK only resets the controller's shortcut state and opens nothing.
        if (instruction == NearInstructionEnum.BACK) {
            return;
        }
        Intent intent;
        if (instruction == NearInstructionEnum.PARKING_PLACE) {
            intent = new Intent(mActivity, ParkingMainActivity.class);
        } else {
            // The nearby screen centres on the car's current position from the controller. The
            // parking screen receives only the car id.
            KartorMapLatLng car = mCarDynamicController.getCurrCarLatLng();
            intent = new Intent(mActivity, NearInstructionActivity.class);
            IntentExtra.setNearInstruction(intent, instruction);
            IntentExtra.setPosition(intent, car.lat, car.lng);
        }
        IntentExtra.setCarId(intent, mCurrentCarId);
        startActivity(intent);
    }

    public void onEventMainThread(KplayStateEvent kplayStateEvent) {
        if (kplayStateEvent != null) {
            setKplayBarState();
        }
    }

    /**
     * The adapter must exist before the first rebuild posts data to it. The title is set from the
     * channel's current status, because status events only report later changes.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initCardsListView();
        EventBusManager.global().register(mCardsSubscriber);
        updateCardsList();
        refreshTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusManager.global().register(this);
        mVoicePlayUtils.registerCallback(this);
        task = new GetGroupTeamStatusTask();

        // The first run is immediate, and it then repeats every 10000 ms until onStop cancels this
        // task.
        TimerTaskManager.getInstance().schedule(task, 0, 10000);
    }

    /**
     * Stops voice and TTS and detaches the event and voice callbacks. The isRegistered check
     * guards the unregister call.
     */
    @Override
    public void onStop() {
        super.onStop();
        cleanVoiceQueue();
        mVoicePlayUtils.unregisterCallback(this);
        cancelTtsControl();
        if (EventBusManager.global().isRegistered(this)) {
            EventBusManager.global().unregister(this);
        }
        if (mCarDynamicController != null) {
            mCarDynamicController.onPause();
        }
        if (mMapManager != null) {
            mMapManager.onStop();
        }
        task.cancel();
    }

    /**
     * Releases the dialog, the notification queue, the car controller and the map. The list and
     * player bar are nulled so that late setKplayBarState calls do nothing.
     */
    @Override
    public void onDestroy() {
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
            mBlockDialog = null;
        }
        if (mNotifyHolder != null) {
            mNotifyHolder.clear();
        }
        if (mCarDynamicController != null) {
            mCarDynamicController.onDestroy();
            mCarDynamicController = null;
        }
        if (mMapManager != null) {
            mMapManager.onDestroy();
            mMapManager = null;
        }

        mViewTipModule = null;
        mHomeListLv = null;
        mKplayBar = null;
        super.onDestroy();
    }

    /**
     * Pending main-thread work and the rebuild are cancelled before unbind. This way, no posted
     * runnable reaches the views after they are released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMainHandler.removeCallbacksAndMessages(null);
        EventBusManager.global().unregister(mCardsSubscriber);
        cancelUpdateCardsList();
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
        }
        unbinder.unbind();
    }

    /**
     * Async card actions show the blocking dialog while they run. The observer switches the tip
     * module between content and the default image. It reacts only to notifyDataSetChanged, since
     * notifyItemChanged reports to onItemRangeChanged instead of onChanged.
     */
    private void initCardsListView() {
        mCardsListAdapter = new CardsAdapter((BaseActivity) mActivity, new AsyncProcessListener() {
            @Override
            public void onProcessStart() {
                if (mBlockDialog != null) {
                    mBlockDialog.show();
                }
            }

            @Override
            public void onProcessEnd() {
                if (mBlockDialog != null) {
                    mBlockDialog.dismiss();
                }
            }
        });
        mCardsListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mCardsListAdapter.getItemCount() > 0) {
                    if (mViewTipModule != null) {
                        mViewTipModule.showSuccessState();
                    }
                } else {
                    if (mViewTipModule != null) {
                        mViewTipModule.showDefaultImage();
                    }
                }
            }
        });
        mHomeListLv.setAdapter(mCardsListAdapter);
        // Important messages are fetched once here and again on each CarImportMessageChangeEvent.
        getImportMessage();
    }

    public void onEventMainThread(CarImportMessageChangeEvent event) {
        if (event == null) {
            return;
        }
        getImportMessage();
    }

    /**
     * Drops the car's entry, then refreshes only its card when the adapter finds it. A position of
     * -1 means the card is not found, so the whole list is refreshed instead.
     */
    public void onEventMainThread(CarImportMessageClearEvent event) {
        if (event == null) {
            return;
        }
        if (importMessageMap != null) {
            if (importMessageMap.containsKey(event.carId)) {
                importMessageMap.remove(event.carId);
            }
        }
        int position = mCardsListAdapter.getCarViewPosition(event.carId);
        if (position != -1) {
            mCardsListAdapter.notifyItemChanged(position);
        } else {
            mCardsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success, the map is cleared and refilled from the result list; a later entry with the
     * same carid overwrites an earlier one. The map is then handed to CarMessageControl. On
     * failure or error the old contents are kept and only a log line is written.
     */
    public void getImportMessage() {
        CarWebService.getInstance().getCarImportantMessage(
                new MyAppServerTaskCallback<ImportantCarMessageTask.QueryParams, ImportantCarMessageTask.BodyJO, ImportantCarMessageTask.ResJO>() {
                    @Override
                    public void onSuccess(ImportantCarMessageTask.QueryParams queryParams,
                                          ImportantCarMessageTask.BodyJO bodyJO,
                                          ImportantCarMessageTask.ResJO result) {
                        importMessageMap.clear();
                        List<ImportantCarMessageTask.Result> resultList = result.result;
                        for (int i = 0; i < resultList.size(); i++) {
                            ImportantCarMessageTask.Result carResult = resultList.get(i);
                            importMessageMap.put(carResult.carid, carResult);
                        }
                        if (mMessageControl != null) {
                            mMessageControl.setImportCarMessageMap(importMessageMap);
                        }
                    }

                    @Override
                    public void onFailure(ImportantCarMessageTask.QueryParams queryParams,
                                          ImportantCarMessageTask.BodyJO bodyJO,
                                          ImportantCarMessageTask.ResJO result) {
                        Log.v(TAG, "onFailure");
                    }

                    @Override
                    public void onError(Throwable ex) {
                        Log.v(TAG, "" + ex.getMessage());
                    }
                });
    }

    /**
     * Card events from HomeCardsSubscriber all funnel into the coalescing rebuild below.
     */
    @Override
    public void onCardsChanged() {
        updateCardsList();
    }

    /**
     * Used when the map starts dropping. Cancelling resets both flags, so allowUpdateCardsList
     * later starts a fresh rebuild instead of waiting on a dropped one.
     */
    public void forbidUpdateCardsList() {
        isForbidUpdate = true;
        cancelUpdateCardsList();
    }

    public void allowUpdateCardsList() {
        isForbidUpdate = false;
        updateCardsList();
    }

    /**
     * When idle, it starts a background rebuild; when busy, it only marks one as needed; when
     * forbidden, the request is ignored. Requests ignored this way are covered because
     * allowUpdateCardsList always rebuilds.
     */
    private void updateCardsList() {
        if (isForbidUpdate) {
            return;
        }
        if (mIsCardsListOnUpdating) {
            mIsCardsListNeedUpdate = true;
        } else {
            mIsCardsListOnUpdating = true;
            mIsCardsListNeedUpdate = false;
            mUpdateCardsListDataTask = new UpdateCardsListDataTask();
            mUpdateCardsListDataTask.executeOnExecutor(UPDATE_CARDS_LIST_EXCUTOR);
        }
    }

    /**
     * cancel(true) may interrupt a running background rebuild. All three posted runnables are
     * removed and the flags reset, so the next request starts at once.
     */
    private void cancelUpdateCardsList() {
        if (mUpdateCardsListDataTask != null) {
            mUpdateCardsListDataTask.cancel(true);
        }
        mMainHandler.removeCallbacks(mUpdateCardsListRunnable);
        mMainHandler.removeCallbacks(mDelayKeepOnUpdateCardsListRunnable);
        mMainHandler.removeCallbacks(mTeamUpdateCardsListRunnable);
        mIsCardsListOnUpdating = false;
        mIsCardsListNeedUpdate = false;
    }

    /**
     * Hides rather than removes, so onNearClickListener can show the same instance again.
     * commitAllowingStateLoss lets this run after the state has been saved.
     */
    public void hideNearFragment() {
        if (mDriveNearFragment == null) {
            return;
        }
        FragmentTransaction ft = MyFragmentUtils.getChildFragmentManager(this).beginTransaction();
        ft.hide(mDriveNearFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Needs a valid car position. The keyword comes from the current instruction, and stays empty
     * for none or BACK. The fragment is built once with the first keyword, so later keywords reach
     * it through SwitchToDriveNearEvent.
     */
    @Override
    public void onNearClickListener() {
        if (!mCarDynamicController.isValidLatLng(mCarDynamicController.getCurrCarLatLng())) {
            ToastUtils.show(mActivity, getString(R.string.car_poi_failure));
            return;
        }
        String poiKeywords = "";
        NearInstructionEnum insEnum = mCarDynamicController.getCurrInsEnum();
        if (insEnum != null && NearInstructionEnum.BACK != insEnum) {
            poiKeywords = insEnum.getPoiKeywords();
        }

        if (mDriveNearFragment == null) {
            mDriveNearFragment = DriveNearFragment.newInstance(poiKeywords);
        }

        FragmentTransaction ft = MyFragmentUtils.getChildFragmentManager(this).beginTransaction();
        if (!mDriveNearFragment.isAdded()) {
            ft.add(R.id.fragment_container, mDriveNearFragment);
        } else {
            ft.show(mDriveNearFragment);
        }
        ft.commitAllowingStateLoss();
        EventBusManager.global().post(new SwitchToDriveNearEvent(poiKeywords));
    }

    @Override
    public void onBackClickListener() {
        closeMap();
    }

    @Override
    public void onNavEndLoc(String navLoc) {
        mNavLoc = navLoc;
    }

    /**
     * Starting speech recognition also cancels TTS already playing. messageCanPlay then blocks new
     * playback until the flag is cleared.
     */
    @Override
    public void setIsSpeechRecognizer(boolean isSpeechRecognizer) {
        this.isSpeechRecognizer = isSpeechRecognizer;
        if (isSpeechRecognizer) {
            cancelTtsControl();
        }
    }

    /**
     * The list takes touches only in the normal state.
     */
    @Override
    public boolean getTouch() {
        return mHomeState == HomeState.normal;
    }

    /**
     * The id becomes an empty string rather than null, so the next selectCar comparison sees any
     * real car id as different.
     */
    @Override
    public void clearCar() {
        mCurrentCar = null;
        mCurrentCarId = "";
    }

    /**
     * Reselecting the same car id does nothing. A new car updates the store and messages, tears
     * down the old controller and builds a new one 300 ms later. With two selections within 300
     * ms, both runnables run, but the second sees a controller already made, so one controller
     * exists, built from the latest id.
     */
    @Override
    public void selectCar(CarInfo currentCar) {
        if (currentCar == null) {
            return;
        }
        if (!currentCar.carId.equals(mCurrentCarId)) {
            mCurrentCar = currentCar;
            mCurrentCarId = currentCar.carId;
            mStoreControl.updateCarAppStore(currentCar.carId);
            mMessageControl.updateCar(currentCar.carId, currentCar.groupId);
            if (mCarDynamicController != null) {
                mCarDynamicController.onPause();
                mCarDynamicController.onDestroy();
                mCarDynamicController.clearMap();
                mCarDynamicController = null;
            }
            mFunctionView.resetStatisticsInfo();
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCarDynamicController != null) {
                        return;
                    }
                    initMapFunction();
                    mCarDynamicController.onResume();
                }
            }, 300);

        }
    }

    /**
     * The callback lets the controller ask about full-screen state. The first frame picks
     * full-screen or special framing; later frames only switch follow mode to match full screen.
     */
    private void initMapFunction() {
        mCarDynamicController = new MapCarDynamicController(mActivity, mCurrentCarId, mMapManager,
                mFunctionView, new MapCarDynamicController.CarDataCallBack() {
            @Override
            public void setMapFrame(boolean isFirstFrameMap) {
                if (isFirstFrameMap) {
                    mCarDynamicController.setIsFirstFrameMap(false);
                    if (isMapAllScreen()) {
                        mCarDynamicController.setMapFrameForAllScreen();
                    } else {
                        mCarDynamicController.setMapFrameSpecially();
                    }
                } else {
                    mCarDynamicController.setFollowStatus(isMapAllScreen());
                }
            }

            @Override
            public void setKplayBar() {
                setKplayBarState();
            }

            @Override
            public void startCarChat() {
                ActivityNavChat.getInstance().startCarChat(mActivity, mCurrentCar.groupId, mCurrentCarId, null);
            }

            @Override
            public void cancelTtsPlay() {
                cleanVoiceQueue();
                cancelTtsControl();
            }

            @Override
            public boolean isAllScreen() {
                return isMapAllScreen();
            }
        });
        mFunctionView.setFunctionParams(mCurrentCarId, mCurrentCar.groupId, mCarDynamicController);
    }


    /**
     * Logs the click statistic, then shows the more-menu popup under the title's right icon.
     */
    @Override
    public void clickRightHead() {
        KartorStatsCommonAgent.onEvent(mActivity, "1100001001");
        showMoreMenuPopup(mMapTitleLayout.getRightHeadIcon());
    }

    /**
     * The state is stored before the switch so that isMapAllScreen already reflects it. In full
     * screen, a shown message panel and a valid car position give the last received message as a
     * pop view. Otherwise the message button shows with its unread count. An invalid position
     * returns without showing either.
     */
    @Override
    public void onMapMove(HomeState state) {
        this.mHomeState = state;
        switch (mHomeState) {
            case normal:
                allowUpdateCardsList();
                openMenu();
                break;
            case dropDowning:
                ViewUtils.gone(mMainTipView);
                forbidUpdateCardsList();
                break;
            case allScreen:
                if (mCarDynamicController == null) {
                    return;
                }
                mCarDynamicController.setDrivingStatus();
                mCarDynamicController.setMapFrameForAllScreen();
                if (mMessageControl.isMessageShown()) {
                    KartorMapLatLng currCarLatLng = mCarDynamicController.getCurrCarLatLng();
                    if (!mCarDynamicController.isValidLatLng(currCarLatLng)) {
                        return;
                    }
                    mFunctionView.hideMessageBtn();
                    Message lastReceiverMessage = getAppHelper().getMessageData()
                            .getLastReceiverMessage(getUserId(), mMessageControl.getCurrentChat().groupId);
                    mCarDynamicController.setChatPopView(false, lastReceiverMessage);
                } else {
                    mFunctionView.showMessageBtn();
                    mFunctionView.setUnreadCount(mMessageControl.getCurrentChat());
                }
                break;
        }
    }

    public void onEventMainThread(CmdChannelStatusChangeEvent event) {
        Log.d(TAG, "on event:" + EventBusUtils.getEventName(event));
        if (event == null) {
            return;
        }
        updateTitle(event.getStatus());
    }

    /**
     * The app store is refreshed only for events that carry a car id list.
     */
    public void onEventMainThread(CarListUpdateEvent event) {
        if (event == null || event.carIds == null) {
            return;
        }
        mStoreControl.cmdUpdateCarAppStore();
    }

    /**
     * Reads the channel's current status so that the title is right before any status event
     * arrives.
     */
    private void refreshTitle() {
        updateTitle(CmdChannelManager.getInstance(mActivity).getStatus());
    }

    // status codes reported by the command channel
    private void updateTitle(int status) {
        // Several codes map to each title. In case 21, the receiving title shows and then at once
        // gives way to the app name with status 10. Starting from connecting (2), a 21 leads to 3
        // and then 10; a further 21 does nothing until the status drops below 3 again.
        switch (status) {
            case 1:
            case 22:
                updateTitleViewForDisConnect(R.string.home_title_disconnected, TITLE_STATUS_DISCONNECTED);
                break;
            case 2:
            case 10:
            case 20:
                updateTitleView(R.string.home_title_connecting, true, TITLE_STATUS_CONNECTING);
                break;
            case 21:
                if (mTitleStatus < TITLE_STATUS_RECEIVE_MESSAGE) {
                    updateTitleView(R.string.home_title_receiving, true, TITLE_STATUS_RECEIVE_MESSAGE);
                    receiveNewMessage();
                }
                break;
            default:
                showAppNameAsTitle(0);
                break;
        }
    }

    /**
     * Both overloads record the status before updating the view, so the comparisons in updateTitle
     * see the value behind the title now shown.
     */
    private void updateTitleView(final String title, boolean animate, int titStatus) {
        this.mTitleStatus = titStatus;
        mMapTitleLayout.updateTitleView(title, animate);
    }

    private void updateTitleView(final int titleId, boolean animate, int titStatus) {
        this.mTitleStatus = titStatus;
        mMapTitleLayout.updateTitleView(titleId, animate);
    }

    /**
     * Uses the title layout's failed style rather than a plain text change.
     */
    private void updateTitleViewForDisConnect(final int titleId, int titStatus) {
        this.mTitleStatus = titStatus;
        mMapTitleLayout.updateTitleViewForFailed(titleId);
    }

    private void receiveNewMessage() {
        onReceiveMessageResult();
    }

    /**
     * Acts only if the receiving title is still current, then replaces it with the app name and
     * the completed status.
     */
    private void onReceiveMessageResult() {
        if (mTitleStatus == TITLE_STATUS_RECEIVE_MESSAGE) {
            showAppNameAsTitle(TITLE_STATUS_RECEIVE_MESSAGE_COMPLETE);
        }
    }

    private void showAppNameAsTitle(int titStatus) {
        updateTitleView(mTopTitle, false, titStatus);
    }

    /**
     * Built on the first tap and reused after that. It is modal, 126 dp wide, and keeps the soft
     * keyboard out.
     */
    private void initMoreMenuPopup() {
        mMorePopup = new ListPopupWindow(mActivity);
        final MorePopAdapter adapter = new MorePopAdapter(mActivity, mMorePopup);
        mMorePopup.setAdapter(adapter);
        mMorePopup.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.kplay_mine_bg));
        mMorePopup.setModal(true);
        mMorePopup.setWidth(ViewUtils.dip2px(mActivity, 126));
        mMorePopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
    }

    /**
     * The offset of (anchor width - 126 + 5) dp puts the popup's right edge 5 dp beyond the
     * anchor's right edge. A 40 dp anchor gives -81 dp.
     */
    private void showMoreMenuPopup(View anchor) {
        if (mMorePopup == null) {
            initMoreMenuPopup();
        }
        mMorePopup.setAnchorView(anchor);
        mMorePopup.setHorizontalOffset(ViewUtils.dip2px(mActivity,
                -126 + 5 + ImageUtils.px2dip(mActivity, anchor.getWidth())));
        mMorePopup.setVerticalOffset(ViewUtils.dip2px(mActivity, 12));
        mMorePopup.show();
        // ListPopupWindow creates its list only once shown, so the list is styled after the first
        // show(). The second show() applies that styling.
        ListView listView = mMorePopup.getListView();
        listView.setDivider(mActivity.getResources().getDrawable(R.drawable.kplay_item_line));
        listView.setDividerHeight(ViewUtils.dip2px(mActivity, 0.5f));
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(new ColorDrawable(Color.BLACK));
        mMorePopup.show();
    }

    /**
     * The title background scales with the scroll offset over mapViewH. With mapViewH 460 and t =
     * 230 the scale is 0.5. Past mapViewH, the scale and alpha are fixed at 1.
     */
    @Override
    public void onScrollChanged(MyHomeRecycleView scrollView, int l, int t, int oldl, int oldt) {
        if (t <= mapViewH) {
            float scaleY = t / mapViewH;
            mMapTitleLayout.setBackgroundScale(scaleY);
        } else {
            mMapTitleLayout.setBackgroundScale(1);
            mMapTitleLayout.setAlpha(1);
        }
    }

    /**
     * Acts only in full screen, and only on events whose group ids include the current car's
     * group. In MULTI mode, matching voice messages are appended to the voice queue. Every message
     * id in the event's map is then handed to dealPlayMessage.
     */
    public void onEventMainThread(MessageReceiverEvent messageReceiverEvent) {
        if (messageReceiverEvent == null || !isMapAllScreen()) {
            return;
        }
        Set<String> groupIds = messageReceiverEvent.getGroupIds();
        if (groupIds != null) {
            if (groupIds.contains(mCurrentCar.groupId)) {
                if (mVoiceQueueStatus == VOICE_QUEUE_MULTI) {
                    Set<String> set = messageReceiverEvent.getMsgIdToGroupId().keySet();
                    for (String messageId : set) {
                        Message message = AppHelper.getInstance().getMessageData()
                                .getMessage(getUserId(), messageId);
                        if ("2".equals(message.msgType) && isMessageValid(message) && "10".equals(message.msgReadStatus)) {
                            mVoicePlayQueue.add(message);
                        }
                    }

                }
                if (messageReceiverEvent.getMsgIdToGroupId() != null
                        && messageReceiverEvent.getMsgIdToGroupId().keySet() != null) {
                    Set<String> set = messageReceiverEvent.getMsgIdToGroupId().keySet();
                    for (String messageId : set) {
                        Message message = AppHelper.getInstance().getMessageData()
                                .getMessage(getUserId(), messageId);
                        dealPlayMessage(message);
                    }
                }
            }
        }
    }

    /**
     * Resets the current clip, the queue state and the queue, and stops the active player
     * instance.
     */
    public void cleanVoiceQueue() {
        mCurVoiceMsg = null;
        mVoiceQueueStatus = VOICE_QUEUE_NONE;
        mVoicePlayQueue.clear();
        mVoicePlayUtils.stopPlay();
    }

    public void onEventMainThread(VoicePlayStop voicePlayStop) {
        cleanVoiceQueue();
    }

    /**
     * Cancels only while something is playing.
     */
    public void cancelTtsControl() {
        if (mMessagePlayer != null) {
            if (mMessagePlayer.isPlaying()) {
                mMessagePlayer.cancel();
            }
        }
    }

    /**
     * Acts only while a voice clip is current. A reading equal to the sensor's maximum range
     * selects the music-type player; any other reading selects the call-type one. On a switch, the
     * clip goes back to the queue head and restarts on the new instance, with the callback moved
     * along.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mCurVoiceMsg == null) {
            return;
        }
        float distance = event.values[0];
        if (distance == mSensor.getMaximumRange()) {
            if (mVoicePlayUtils.isCallType()) {
                mVoicePlayUtils.unregisterCallback(this);
                mVoicePlayUtils.stopPlay();
                mVoicePlayQueue.add(0, mCurVoiceMsg);
                mVoicePlayUtils = VoicePlayUtils.getInstanceForMusic();
                mVoicePlayUtils.registerCallback(this);
                playVoice();
            }
        } else {
            if (mVoicePlayUtils.isMusciType()) {
                mVoicePlayUtils.unregisterCallback(this);
                mVoicePlayUtils.stopPlay();
                mVoicePlayQueue.add(0, mCurVoiceMsg);
                mVoicePlayUtils = VoicePlayUtils.getInstanceForCall();
                mVoicePlayUtils.registerCallback(this);
                playVoice();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * A message is valid when it is non-null, has content and comes from source "2". It must also
     * not be judged by ChatAdapterHelper to share a sender with the current user. Only valid
     * messages are shown or played.
     */
    public boolean isMessageValid(Message message) {
        if (message == null || message.isEmptyContent()) {
            return false;
        }

        if (!"2".equals(message.msgSource)) {
            return false;
        }

        if (ChatAdapterHelper.isSameSender(getUserId(), "1",
                message.senderId, message.senderType)) {
            return false;
        }

        return true;
    }

    /**
     * Valid messages hide the chat mask and, with a valid car position, appear as a pop view. A
     * message that is not playable completes at once through onMessageCompete. A playable one with
     * a body is queued for TTS only while messageCanPlay allows it.
     */
    public void dealPlayMessage(Message message) {
        if (!isMessageValid(message)) {
            return;
        }
        //关闭遮罩
        mFunctionView.hideUserChatLayout();
        if (mCarDynamicController != null
                && mCarDynamicController.isValidLatLng(mCarDynamicController.getCurrCarLatLng())) {
            mFunctionView.hideMessageBtn();
            mCarDynamicController.setChatPopView(false, message);
        }

        if (!message.isPlayable()) {
            onMessageCompete(message);
            return;
        }

        if (!messageCanPlay()) {
            return;
        }

        if (message.msgBody != null) {
            addTtsMessage(message);//播放TTS
            playTSSVoice();
        }
    }

    //语音播放
    protected void playVoice() {
        // An empty queue ends the chain and resets the state to NONE.
        if (mVoicePlayQueue.size() == 0) {
            mCurVoiceMsg = null;
            mVoiceQueueStatus = VOICE_QUEUE_NONE;
            return;
        }
        mCurVoiceMsg = mVoicePlayQueue.get(0);
        mVoicePlayQueue.remove(0);
        // A clip plays only when its local file is ready and is then marked opened. Otherwise a
        // toast shows and the next clip is tried, so a run of unready clips is skipped one after
        // another.
        if (mCurVoiceMsg != null && "10".equals(mCurVoiceMsg.msgExtraStatus) &&
                mCurVoiceMsg.msgExtraLocalUri != null && mCurVoiceMsg.msgExtraLocalUri.length() > 0) {
            mVoicePlayUtils.play(mActivity, mCurVoiceMsg.msgExtraLocalUri, (int) mCurVoiceMsg.getId());
            AppHelper.getInstance().getMessageController().setMessageOpened(getUserId(), mCurVoiceMsg.msgId, true);

        } else {
            ToastUtils.show(mActivity, getString(R.string.unable_play_voice));
            playVoice();
        }
    }

    @Override
    public void onPlayComplete(int errorCode, int position) {
        // Playback moves on to the next queued clip whatever the error code.
        playVoice();//播放语音
    }

    @Override
    public void onPlayStart(int index) {

    }

    public void addTtsMessage(Message message) {
        if (mMessagePlayer != null) {
            mMessagePlayer.addQueue(message);
        }
    }

    /**
     * Blocks playback during speech recognition and when the network type is 0. dealPlayMessage
     * also uses it before queueing TTS.
     */
    @Override
    public boolean messageCanPlay() {
        return !isSpeechRecognizer && NetworkUtils.getInstance().getNetworkType() != 0;
    }

    /**
     * Playback starts only when idle, so a message already playing is not restarted.
     */
    public void playTSSVoice() {
        if (mMessagePlayer != null && !mMessagePlayer.isPlaying()) {
            mMessagePlayer.play();
        }
    }

    @Override
    public void onMessageCompete(Message message) {
        // Messages whose id contains "nav" start navigation input for the current car with the
        // stored end location. This needs both the location and the car id to be non-empty.
        if (message.msgId.contains("nav") && !TextUtils.isEmpty(mNavLoc)) {
            if (!TextUtils.isEmpty(mCurrentCarId)) {
                ActivityNav.car().startNaviInputLoc(mActivity, 1, -1, mCurrentCarId, mNavLoc, "", null, true, null);
            }
        }
    }
}
