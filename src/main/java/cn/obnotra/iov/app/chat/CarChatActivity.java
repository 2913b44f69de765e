/*
 * Hosts a car's chat screen: it reads a group id and car id from the launching intent, hands them
 * to the embedded CarChatInputFragment, and lets ChatBaseFragment load messages into the
 * pull-to-refresh list. An important-car-message banner and a header icon are set up first from
 * intent extras, then refreshed from CarWebService in each onStart and again on EventBus events.
 * setUpCarImportMessage applies the shown state using the static
 * isUserOpenOrCloseImportantCarMessage flag, which every instance shares. When a played message
 * whose id contains "nav" finishes, navigation starts to the location stored earlier through
 * setEndLoc, and playback is refused while speech recognition runs.
 */
package cn.obnotra.iov.app.chat;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.obnotra.iov.app.BaseActivity;
import cn.obnotra.iov.app.ChatBaseFragment;
import cn.obnotra.iov.app.data.content.CarInfo;
import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.ActivityNav;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarImportMessageChangeEvent;
import cn.obnotra.iov.app.sys.eventbus.events.CarImportMessageClearEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageIdForXunFeiEvent;
import cn.obnotra.iov.app.sys.eventbus.events.MessageResendForXunFeiEvent;
import cn.obnotra.iov.app.util.ImageUtils;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.NetworkUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.util.ViewUtils;
import cn.obnotra.iov.app.webapi.CarWebService;
import cn.obnotra.iov.app.webapi.callback.MyAppServerTaskCallback;
import cn.obnotra.iov.app.webapi.task.ImportantCarMessageTask;
import cn.obnotra.iov.app.widget.CommonLightGuideView;
import cn.obnotra.iov.app.widget.KeyBoardResizeLayout;
import cn.obnotra.iov.app.widget.MessageBannerView;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.List;

public class CarChatActivity extends ChatBaseFragment {
    private final static String TAG = "CarChatActivity";

    /**
     * These are the values of the read flag, both in the intent extra and in the server result;
     * setUpCarImportMessage treats -1 as meaning there is no message.
     */
    public static final int READRD_IMPORT_CAR_MESSAGE = 1;
    public static final int UNREAD_IMPORT_CAR_MESSAGE = 2;
    @BindView(R.id.resize_layout)
    KeyBoardResizeLayout resizeLayout;

    @BindView(R.id.car_chat_lv)
    PullToRefreshRecyclerView mRefreshView;

    @BindView(R.id.import_message)
    MessageBannerView messageBannerView;

    @BindView(R.id.header_right_sub_icon)
    ImageView iconImageView;
    @BindView(R.id.light_guide_view)
    CommonLightGuideView mGuideView;

    private CarChatInputFragment mChatInputFragment;
    private String mCid;
    /**
     * This flag is static, so the banner choice is shared by every instance of the screen and
     * lasts while the process lives. True means the banner shows when a message exists. It is
     * cleared when the user hides the banner or the server reports the message as read, and it is
     * set again on show, change and clear events.
     */
    private static boolean isUserOpenOrCloseImportantCarMessage = true;
    /**
     * This holds the last banner text passed to setUpCarImportMessage; clickImportIcon refuses to
     * reopen the banner while it is empty.
     */
    private String bannerShowText = "";
    /**
     * This is true while speech recognition runs, and messageCanPlay then returns false.
     */
    private boolean isSpeechRecognizer;
    /**
     * These hold the navigation target stored by setEndLoc until a "nav" message finishes playing.
     */
    private String mNavLoc;
    private String mNavCid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_chat);
        bindHeaderView();
        ButterKnife.bind(this);

        setLeftTitle();
        setRightIcon(R.drawable.car_chat_header_detail_btn);

        Intent intent = getIntent();
        mGroupId = IntentExtra.getGroupId(intent);
        mCid = IntentExtra.getCarId(intent);

        // Both ids are needed by the input fragment and by the message loading below, so the
        // screen closes before touching them if either one is missing.
        if (MyTextUtils.isEmpty(mGroupId) || MyTextUtils.isEmpty(mCid)) {
            ToastUtils.showFailure(mActivity, getString(R.string.error));
            finish();
            return;
        }

        // The input fragment is declared in the layout, so it exists once setContentView has run.
        mChatInputFragment = (CarChatInputFragment) getFragmentManager()
                .findFragmentById(R.id.car_chat_input_fragment);
        mChatInputFragment.setCommonBarData(mGroupId);
        mChatInputFragment.setCid(mCid);
        addViewListener();
        initChatBaseFragmentAndGetMeg(mRefreshView);
        // This listener is never removed and fires on each layout pass. showLightGuide sets the
        // preference first, so the guide appears only on the first pass where that preference is
        // unset.
        mRefreshView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!SharedPreferencesUtils.isDisplayCarChat(mActivity)) {
                    showLightGuide();
                }
            }
        });

        setPushNotifyDialog(false);

        // An extra of -1, which is the default when the extra is absent, hides the banner and the
        // icon. A null text becomes an empty string, so the banner is never given null.
        Intent intent1 = getIntent();
        int intExtra = intent1.getIntExtra("car_import_message_is_read", -1);
        String stringExtra = intent1.getStringExtra("car_import_message_content");
        if (stringExtra == null) {
            stringExtra = "";
        }
        setUpCarImportMessage(intExtra, stringExtra);
        // Registration comes last, so no event reaches the handlers before the fragment and views
        // are ready; onDestroy unregisters.
        EventBusManager.global().register(this);

    }

    private void addViewListener() {
        // After the keyboard opens or closes, the list is re-anchored to its end 50 ms later, once
        // the resized layout has settled.
        resizeLayout.setKeyBoardStateListener(new KeyBoardResizeLayout.KeyBoardStateListener() {
            @Override
            public void stateChange(int state) {
                mRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setStackFromEnd();
                    }
                }, 50);
            }
        });
        // Touching the message list hides the keyboard. Returning false leaves the touch to the
        // list, so scrolling still works.
        mRefreshView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mChatInputFragment.hindKeyboard();
                return false;
            }
        });
    }

    @Override
    public String[] getStatsPageInfo() {
        return new String[] {"1140001"};
    }

    @Override
    protected void onStart() {
        super.onStart();

        updateGroupInfoAndMember();

        // This runs on every start, so the title, the car info in the input fragment and the
        // important message are all refreshed after returning from the settings or message
        // screens.
        CarInfo carInfo = getAppHelper().getCarData().getCarInfo(getUserId_2(), mCid);
        mChatInputFragment.setCarInfo(carInfo);

        setHeaderTitle(carInfo.getDisplayName());
        getImportMessage();
    }

    @Override
    public void onBackPressed() {
        // The null check covers the case where onCreate finished early, before the fragment was
        // assigned.
        if (mChatInputFragment != null) {
            mChatInputFragment.hidePanle();
        }
        super.onBackPressed();
    }

    @Override
    protected void onBackBtnClick() {
        if (mChatInputFragment != null) {
            mChatInputFragment.hidePanle();
        }
        super.onBackBtnClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.global().unregister(this);
    }

    /**
     * Applies the banner state. A value of -1 hides both the icon and the banner. Both 1 (read)
     * and 2 (unread) show the icon, and show the banner only when the static flag is true. Any
     * other value stores the text but leaves visibility unchanged. For example, isRead 2 with the
     * flag false shows the off icon and hides the banner.
     */
    private void setUpCarImportMessage(int isRead, String content) {
        if (isRead == -1) {
            ViewUtils.gone(iconImageView, messageBannerView);
        } else {
            bannerShowText = content;
            messageBannerView.setContent(bannerShowText);
            if (isRead == READRD_IMPORT_CAR_MESSAGE) {
                ViewUtils.visible(iconImageView);
                if (isUserOpenOrCloseImportantCarMessage) {
                    //如果用户从来没点击过重要车况消息，默认显示重要车况消息开启
                    ViewUtils.visible(messageBannerView);
                    setImportMessageIcon(true);
                } else {
                    ViewUtils.gone(messageBannerView);
                    setImportMessageIcon(false);
                }

            } else if (isRead == UNREAD_IMPORT_CAR_MESSAGE) {
                if (isUserOpenOrCloseImportantCarMessage) {
                    ViewUtils.visible(iconImageView,messageBannerView);
                    setImportMessageIcon(true);
                } else {
                    ViewUtils.visible(iconImageView);
                    ViewUtils.gone(messageBannerView);
                    setImportMessageIcon(false);
                }
            }
        }
    }

    /**
     * Fetches the important messages and applies each result whose carid equals mCid. A read
     * result first clears the static flag, so it shows only the icon, switched off. An unread
     * result keeps the flag as it was. If no result matches, or the call fails, the current state
     * stays, and failures are only logged.
     */
    private void getImportMessage() {
        CarWebService.getInstance().getCarImportantMessage(
                new MyAppServerTaskCallback<ImportantCarMessageTask.QueryParams, ImportantCarMessageTask.BodyJO, ImportantCarMessageTask.ResJO>() {
                    @Override
                    public void onSuccess(ImportantCarMessageTask.QueryParams queryParams, ImportantCarMessageTask.BodyJO bodyJO,
                                          ImportantCarMessageTask.ResJO resJO) {
                        List<ImportantCarMessageTask.Result> results = resJO.result;
                        for (int i = 0; i < results.size(); i++) {
                            ImportantCarMessageTask.Result result = results.get(i);
                            if (result.carid.equals(mCid)) {
                                int isread = result.isread;
                                String content = result.text;
                                if (content == null) {
                                    content = "";
                                }
                                if (isread == READRD_IMPORT_CAR_MESSAGE) {
                                    isUserOpenOrCloseImportantCarMessage = false;

                                }
                                setUpCarImportMessage(isread, content);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ImportantCarMessageTask.QueryParams queryParams, ImportantCarMessageTask.BodyJO bodyJO,
                                          ImportantCarMessageTask.ResJO resJO) {
                        Log.v(TAG, "onFailure");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.v(TAG, throwable.getMessage() + "");
                    }
                });
    }

    /**
     * Resets the flag so the banner shows, then fetches again; a result that is still read clears
     * the flag again in getImportMessage.
     */
    public void onEventMainThread(CarImportMessageChangeEvent event) {
        isUserOpenOrCloseImportantCarMessage = true;
        getImportMessage();
    }

    /**
     * Clearing this car's message hides both views and resets the flag, so the next message shows
     * its banner. Events for other cars are ignored.
     */
    public void onEventMainThread(CarImportMessageClearEvent event) {
        if (event == null) {
            return;
        }
        if (event.carId.equals(mCid)) {
            isUserOpenOrCloseImportantCarMessage = true;
            ViewUtils.gone(iconImageView, messageBannerView);
        }
    }

    /**
     * Passes a non-empty message id to the input fragment; null or empty ids are dropped.
     */
    public void onEventMainThread(MessageIdForXunFeiEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.getMsgId())) {
            return;
        }
        mChatInputFragment.setSendMsgId(event.getMsgId());
    }


    /**
     * Only a null id is rejected here; an empty id is still passed on for the resend.
     */
    public void onEventMainThread(MessageResendForXunFeiEvent event) {
        if (event == null) {
            return;
        }
        if (event.getMsgId() == null) {
            return;
        }
        mChatInputFragment.resendMessageForXunFei(event.getMsg(), event.getMsgId());

    }

    @OnClick({R.id.import_message})
    public void onClickImportMessageBanner() {
        ActivityNav.chat().startCarImportMessageActivity(mActivity, mCid, getUserId_2(),
                ((BaseActivity) mActivity).getPageInfo());
        KartorStatsCommonAgent.onEvent(mActivity, "1140001003");
    }

    /**
     * Toggles the banner and records the choice in the static flag. Opening is skipped when no
     * banner text is known, so an empty banner is never shown.
     */
    @OnClick({R.id.header_right_sub_icon})
    public void clickImportIcon() {
        if (ViewUtils.isVisible(messageBannerView)) {
            ViewUtils.gone(messageBannerView);
            iconImageView.setImageResource(R.drawable.ic_header_import_message_off);
            KartorStatsCommonAgent.onEvent(mActivity, "1140001001", "2");
            isUserOpenOrCloseImportantCarMessage = false;
        } else {
            if (MyTextUtils.isEmpty(bannerShowText)) {
                return;
            }
            ViewUtils.visible(messageBannerView);
            isUserOpenOrCloseImportantCarMessage = true;
            iconImageView.setImageResource(R.drawable.ic_header_import_message_on);
            KartorStatsCommonAgent.onEvent(mActivity, "1140001001", "1");
        }
    }

    /**
     * The null check lets this run even when the views are not bound.
     */
    public void setImportMessageIcon(boolean isOpen) {
        if (iconImageView != null) {
            iconImageView.setImageResource(isOpen ? R.drawable.ic_header_import_message_on
                    : R.drawable.ic_header_import_message_off);
        }
    }

    /**
     * The preference is set first, so later layout passes do not show the guide again. The anchor
     * sits 25 dp from the left and 50 dp above the bottom of the area under the status bar. For
     * example, on a 1920 px screen at density 3 with a 72 px status bar, the height is 1848 px,
     * about 616 dp, so y is about 566 dp, or about 1698 px.
     */
    private void showLightGuide() {
        SharedPreferencesUtils.setDisplayCarChat(mActivity, true);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 获取状态栏高度
        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // 状态栏高度
        int statusBarHeight = frame.top;
        // 原始高度
        int oldHeight = ImageUtils.px2dip(mActivity, metrics.heightPixels - statusBarHeight);

        final float x = ViewUtils.dip2px(mActivity, 25);
        final float y = ViewUtils.dip2px(mActivity, (oldHeight - 50));
        ViewUtils.visible(mGuideView);
        Log.e("TAG","&starusBarHeight" + statusBarHeight + "&height" + oldHeight + "&y" + y);
        mGuideView.setContent(getString(R.string.chat_car_new_tell), x, y, false, 5, true,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mGuideView.close(x, y);
                    }
                });
    }

    @OnClick({R.id.header_right_icon})
    public void setCarDetailBtn() {
        ActivityNav.chat().startCarChatSettingActivity(mActivity, mGroupId, mCid,
                ((BaseActivity) mActivity).getPageInfo());
        KartorStatsCommonAgent.onEvent(mActivity, "1140001012");
    }

    /**
     * Turning recognition on also calls cancelTtsControl, so playback stops while the user speaks.
     */
    public void setIsSpeechRecognizer(boolean isSpeechRecognizer) {
        this.isSpeechRecognizer = isSpeechRecognizer;
        if (isSpeechRecognizer) {
            cancelTtsControl();
        }
    }

    /**
     * Only stores the target; navigation starts later, in onMessageCompete.
     */
    public void setEndLoc(String locStr, String destId) {
        mNavLoc = locStr;
        mNavCid = destId;

    }

    /**
     * Does nothing unless setEndLoc has supplied both a location and an id.
     */
    private void startNavigation() {
        if (TextUtils.isEmpty(mNavLoc)) {
            return;
        }
        if (TextUtils.isEmpty(mNavCid)) {
            return;
        }
        ActivityNav.car().startNaviInputLoc(mActivity, 1,
                -1, mNavCid, mNavLoc, "", null, true,
                ((BaseActivity) mActivity).getPageInfo());

    }

    @Override
    public void dealPlayMessage(Message message) {

        super.dealPlayMessage(message);

    }

    /**
     * Playback is refused during speech recognition and when NetworkUtils reports network type 0.
     */
    @Override
    public boolean messageCanPlay() {
        if (isSpeechRecognizer) {
            return false;
        } else if (NetworkUtils.getInstance().getNetworkType() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only message ids that contain "nav" lead to navigation, and it starts only once both
     * setEndLoc values are set.
     */
    @Override
    public void onMessageCompete(Message message) {
        if (message.msgId.contains("nav")) {
            startNavigation();
        }
    }
}
