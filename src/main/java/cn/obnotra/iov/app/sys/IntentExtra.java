package cn.obnotra.iov.app.sys;

import android.content.Intent;

import cn.obnotra.iov.app.bmap.model.KartorMapLatLng;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.car.BreakRuleEntity;
import cn.obnotra.iov.app.car.BreakRulesCustomQueryChooseCityActivity;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.chat.util.ChatType;
import cn.obnotra.iov.app.car.typechoose.CarModelBean;
import cn.obnotra.iov.app.data.content.CircleCarPermissionTemplate;
import cn.obnotra.iov.app.discovery.topic.quote.CommentQuoteData;
import cn.obnotra.iov.app.webapi.task.GetGroupDetailTask;
import cn.obnotra.iov.app.messages.factory.MessageBody;
import cn.obnotra.iov.app.webview.CommonWebViewActivity.CommonWebviewHeaderController;
import cn.obnotra.iov.app.webview.ShareWebViewActivity;

import java.util.ArrayList;

/**
 * Reads and writes the extras that screens pass each other in their intents.
 */
public final class IntentExtra {
    private static final String PAGE_INFO = "pageInfo";
    private static final String WEB_VIEW_URL = "webViewUrl";
    private static final String HEADER_CONTROLLER = "headerController";
    private static final String IS_SHOW_BTN = "isShowBtn";
    private static final String CAR_ID = "carId";
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String CAR_REPORT_TYPE = "carReportType";
    private static final String VIEW_STATUS = "viewStatus";
    private static final String USER_ID = "userId";
    private static final String SHARE_TIME = "shareTime";
    private static final String DRIVE_REPORT_TYPE = "driveReportType";
    private static final String WEB_VIEW_SHARE_TYPE = "webViewShareType";
    private static final String NEWS_CARD_OBJ = "newsCardObj";
    private static final String CAR_PERMISSION_MODEL = "carPermissionModel";
    private static final String LOCK_PATTERN_STATUS = "lockPatternStatus";

    /**
     * The car permission template a screen edits.
     */
    public static void setCarPermissionModel(Intent intent, CircleCarPermissionTemplate template) {
        intent.putExtra(CAR_PERMISSION_MODEL, template);
    }

    public static CircleCarPermissionTemplate getCarPermissionModel(Intent intent) {
        return (CircleCarPermissionTemplate) intent.getSerializableExtra(CAR_PERMISSION_MODEL);
    }

    /**
     * The opening screen's PageInfo, or null when the intent has none.
     */
    public static PageInfo getPageInfo(Intent intent) {
        return (PageInfo) intent.getSerializableExtra(PAGE_INFO);
    }

    public static void setPageInfo(Intent intent, PageInfo pageInfo) {
        intent.putExtra(PAGE_INFO, pageInfo);
    }

    /**
     * The gesture password's status (GesturePasswordActivity.VALUE_STATUS_TYPE_*).
     */
    public static void setLockPatternStatus(Intent intent, int status) {
        intent.putExtra(LOCK_PATTERN_STATUS, status);
    }

    public static int getLockPatternStatus(Intent intent) {
        return intent.getIntExtra(LOCK_PATTERN_STATUS, 0);
    }

    /**
     * The page a web view screen opens.
     */
    public static void setWebViewUrl(Intent intent, String url) {
        intent.putExtra(WEB_VIEW_URL, url);
    }

    public static String getWebViewUrl(Intent intent) {
        return intent.getStringExtra(WEB_VIEW_URL);
    }

    /**
     * What the header of CommonWebViewActivity shows; null when the intent has none.
     */
    public static void setHeaderController(Intent intent, CommonWebviewHeaderController controller) {
        intent.putExtra(HEADER_CONTROLLER, controller);
    }

    public static CommonWebviewHeaderController getHeaderController(Intent intent) {
        return (CommonWebviewHeaderController) intent.getSerializableExtra(HEADER_CONTROLLER);
    }

    /**
     * False makes CommonWebViewActivity show the quote button; true when the intent has none.
     */
    public static boolean getIsShowBtn(Intent intent) {
        return intent.getBooleanExtra(IS_SHOW_BTN, true);
    }

    /**
     * The car the screen is about.
     */
    public static void setCarId(Intent intent, String carId) {
        intent.putExtra(CAR_ID, carId);
    }

    public static String getCarId(Intent intent) {
        return intent.getStringExtra(CAR_ID);
    }

    /**
     * A title passed to the screen, such as the one of the page it shares.
     */
    public static String getTitle(Intent intent) {
        return intent.getStringExtra(TITLE);
    }

    /**
     * A text passed to the screen, or returned by one in its result.
     */
    public static String getContent(Intent intent) {
        return intent.getStringExtra(CONTENT);
    }

    private static final String IS_BACK_MAIN_REFRESH = "isBackMainRefresh";
    private static final String REQUEST_CODE = "requestCode";

    /**
     * True makes a car event screen fetch the car's reminders after saving, for the day report
     * it returns to; false when the intent has none.
     */
    public static void setIsBackMainRefresh(Intent intent, boolean refresh) {
        intent.putExtra(IS_BACK_MAIN_REFRESH, refresh);
    }

    public static boolean getIsBackMainRefresh(Intent intent) {
        return intent.getBooleanExtra(IS_BACK_MAIN_REFRESH, false);
    }

    /**
     * The request code the screen was started with, for screens that act on it; 0 when the
     * intent has none.
     */
    public static void setRequestCode(Intent intent, int requestCode) {
        intent.putExtra(REQUEST_CODE, requestCode);
    }

    public static int getRequestCode(Intent intent) {
        return intent.getIntExtra(REQUEST_CODE, 0);
    }

    /**
     * A map point, kept as {lat, lng}; null when the intent has none.
     */
    private static void putLatLng(Intent intent, String key, KartorMapLatLng latLng) {
        intent.putExtra(key, latLng == null ? null : new double[]{latLng.lat, latLng.lng});
    }

    private static KartorMapLatLng getLatLng(Intent intent, String key) {
        double[] value = intent.getDoubleArrayExtra(key);
        return value == null ? null : new KartorMapLatLng(value[0], value[1]);
    }

    /**
     * Where a route starts.
     */
    public static void setStartLocation(Intent intent, KartorMapLatLng latLng) {
        putLatLng(intent, "startLocation", latLng);
    }

    public static KartorMapLatLng getStartLocation(Intent intent) {
        return getLatLng(intent, "startLocation");
    }

    /**
     * Where a route ends.
     */
    public static void setEndLocation(Intent intent, KartorMapLatLng latLng) {
        putLatLng(intent, "endLocation", latLng);
    }

    public static KartorMapLatLng getEndLocation(Intent intent) {
        return getLatLng(intent, "endLocation");
    }

    /**
     * Whether the route screen was opened on the way to navigation.
     */
    public static void setIsNaviRelevant(Intent intent, boolean isNaviRelevant) {
        intent.putExtra("isNaviRelevant", isNaviRelevant);
    }

    public static boolean getIsNaviRelevant(Intent intent) {
        return intent.getBooleanExtra("isNaviRelevant", false);
    }

    /**
     * A place a screen shows or plans a route to.
     */
    public static void setLocation(Intent intent, KartorMapLatLng latLng) {
        putLatLng(intent, "location", latLng);
    }

    public static KartorMapLatLng getLocation(Intent intent) {
        return getLatLng(intent, "location");
    }

    /**
     * The nearby-place instruction a near search screen runs.
     */
    public static void setNearInstruction(Intent intent, NearInstructionEnum instruction) {
        intent.putExtra("nearInstruction", instruction);
    }

    public static NearInstructionEnum getNearInstruction(Intent intent) {
        return (NearInstructionEnum) intent.getSerializableExtra("nearInstruction");
    }

    /**
     * The point a near search runs around.
     */
    public static void setPosition(Intent intent, double lat, double lng) {
        intent.putExtra("positionLat", lat);
        intent.putExtra("positionLng", lng);
    }

    public static double getPositionLat(Intent intent) {
        return intent.getDoubleExtra("positionLat", 0);
    }

    public static double getPositionLng(Intent intent) {
        return intent.getDoubleExtra("positionLng", 0);
    }

    /**
     * Which of the user's addresses a navigation screen sets (its search history type).
     */
    public static void setNaviSetAddrType(Intent intent, int type) {
        intent.putExtra("naviSetAddrType", type);
    }

    public static int getNaviSetAddrType(Intent intent) {
        return intent.getIntExtra("naviSetAddrType", 0);
    }

    /**
     * How a navigation screen searches its keywords (see ActivityNavCar.startNaviInputLoc).
     */
    public static void setNaviSearchType(Intent intent, int type) {
        intent.putExtra("naviSearchType", type);
    }

    public static int getNaviSearchType(Intent intent) {
        return intent.getIntExtra("naviSearchType", 1);
    }

    /**
     * The words a screen searches for.
     */
    public static void setKeywords(Intent intent, String keywords) {
        intent.putExtra("keywords", keywords);
    }

    public static String getKeywords(Intent intent) {
        return intent.getStringExtra("keywords");
    }

    /**
     * What the report screen (DriveReportWebViewActivity) offers in its header: 1 quoting, 2
     * sharing (the report's own user only), 3 nothing.
     */
    public static void setCarReportType(Intent intent, int type) {
        intent.putExtra(CAR_REPORT_TYPE, type);
    }

    public static int getCarReportType(Intent intent) {
        return intent.getIntExtra(CAR_REPORT_TYPE, 0);
    }

    /**
     * How a report screen lays out its reports: 2 by month, else by year.
     */
    public static void setViewStatus(Intent intent, int status) {
        intent.putExtra(VIEW_STATUS, status);
    }

    public static int getViewStatus(Intent intent) {
        return intent.getIntExtra(VIEW_STATUS, 0);
    }

    /**
     * The user the screen is about.
     */
    public static void setUserId(Intent intent, String userId) {
        intent.putExtra(USER_ID, userId);
    }

    public static String getUserId(Intent intent) {
        return intent.getStringExtra(USER_ID);
    }

    /**
     * The start (seconds) of the report the screen shares.
     */
    public static void setShareTime(Intent intent, long time) {
        intent.putExtra(SHARE_TIME, time);
    }

    public static long getShareTime(Intent intent) {
        return intent.getLongExtra(SHARE_TIME, 0);
    }

    /**
     * The kind of drive report the screen shares (see CarWebService.getCarReportShare).
     */
    public static void setDriveReportType(Intent intent, int type) {
        intent.putExtra(DRIVE_REPORT_TYPE, type);
    }

    public static int getDriveReportType(Intent intent) {
        return intent.getIntExtra(DRIVE_REPORT_TYPE, 0);
    }

    private static final String CITY_NAME = "cityName";
    private static final String CITY_CODE = "cityCode";
    private static final String CAR_CITIES = "carCities";
    private static final String CAR_INSURANCE_COMPANY = "carInsuranceCompany";
    private static final String DEVICE_ID = "deviceId";

    public static void setTitle(Intent intent, String title) {
        intent.putExtra(TITLE, title);
    }

    /**
     * The city a city picker returns: its name and code.
     */
    public static void setCityName(Intent intent, String cityName) {
        intent.putExtra(CITY_NAME, cityName);
    }

    public static String getCityName(Intent intent) {
        return intent.getStringExtra(CITY_NAME);
    }

    public static void setCityCode(Intent intent, String cityCode) {
        intent.putExtra(CITY_CODE, cityCode);
    }

    public static String getCityCode(Intent intent) {
        return intent.getStringExtra(CITY_CODE);
    }

    /**
     * The cities where the user's cars are, which the city picker lists first.
     */
    public static void setCarCities(Intent intent, ArrayList<String> carCities) {
        intent.putStringArrayListExtra(CAR_CITIES, carCities);
    }

    public static ArrayList<String> getCarCities(Intent intent) {
        ArrayList<String> carCities = intent.getStringArrayListExtra(CAR_CITIES);
        return carCities == null ? new ArrayList<String>() : carCities;
    }

    /**
     * The insurer an insurance company picker returns.
     */
    public static void setCarInsuranceCompany(Intent intent, String company) {
        intent.putExtra(CAR_INSURANCE_COMPANY, company);
    }

    public static String getCarInsuranceCompany(Intent intent) {
        return intent.getStringExtra(CAR_INSURANCE_COMPANY);
    }

    /**
     * The device bound to the car the screen is about; "" once it is unbound.
     */
    public static void setDeviceId(Intent intent, String deviceId) {
        intent.putExtra(DEVICE_ID, deviceId);
    }

    public static String getDeviceId(Intent intent) {
        return intent.getStringExtra(DEVICE_ID);
    }

    private static final String GROUP_INFO = "groupInfo";

    /**
     * The group a group screen shows or edits.
     */
    public static void setGroupInfo(Intent intent, GetGroupDetailTask.GroupInfo groupInfo) {
        intent.putExtra(GROUP_INFO, groupInfo);
    }

    public static GetGroupDetailTask.GroupInfo getGroupInfo(Intent intent) {
        return (GetGroupDetailTask.GroupInfo) intent.getSerializableExtra(GROUP_INFO);
    }

    private static final String GROUP_ID = "groupId";
    private static final String GROUP_MEMBER_MODE = "groupMemberMode";
    private static final String GROUP_ROLE = "groupRole";

    public static void setGroupId(Intent intent, String gid) {
        intent.putExtra(GROUP_ID, gid);
    }

    public static String getGroupId(Intent intent) {
        return intent.getStringExtra(GROUP_ID);
    }

    private static final String GROUP_TYPE = "groupType";
    private static final String MERCHANT_NAME = "merchantName";
    private static final String MERCHANT_ID = "merchantId";

    /**
     * The kind of conversation (group) a chat screen shows.
     */
    public static void setGroupType(Intent intent, String groupType) {
        intent.putExtra(GROUP_TYPE, groupType);
    }

    public static String getGroupType(Intent intent) {
        return intent.getStringExtra(GROUP_TYPE);
    }

    /**
     * The service provider (merchant) of a service provider's chat: its name and id.
     */
    public static void setMerchantName(Intent intent, String name) {
        intent.putExtra(MERCHANT_NAME, name);
    }

    public static String getMerchantName(Intent intent) {
        return intent.getStringExtra(MERCHANT_NAME);
    }

    public static void setMerchantId(Intent intent, String merchantId) {
        intent.putExtra(MERCHANT_ID, merchantId);
    }

    public static String getMerchantId(Intent intent) {
        return intent.getStringExtra(MERCHANT_ID);
    }

    /**
     * What the group member screen is for: 2 removing members, 3 naming admins, 4 handing the
     * group to another member.
     */
    public static void setGroupMemberMode(Intent intent, int mode) {
        intent.putExtra(GROUP_MEMBER_MODE, mode);
    }

    /**
     * The current user's role in the group (GetGroupDetailTask.GroupInfo.role).
     */
    public static void setGroupRole(Intent intent, int role) {
        intent.putExtra(GROUP_ROLE, role);
    }

    public static void setContent(Intent intent, String content) {
        intent.putExtra(CONTENT, content);
    }

    /**
     * What ShareWebViewActivity shares: NEWS the news card passed with it, else the page shown.
     */
    public static void setWebViewShareType(Intent intent, ShareWebViewActivity.ShareType type) {
        intent.putExtra(WEB_VIEW_SHARE_TYPE, type);
    }

    public static ShareWebViewActivity.ShareType getWebViewShareType(Intent intent) {
        return (ShareWebViewActivity.ShareType) intent.getSerializableExtra(WEB_VIEW_SHARE_TYPE);
    }

    /**
     * The news card a screen shows or shares.
     */
    public static void setNewsCardObj(Intent intent, MessageBody.NewsCard newsCard) {
        intent.putExtra(NEWS_CARD_OBJ, newsCard);
    }

    public static MessageBody.NewsCard getNewsCardObj(Intent intent) {
        return (MessageBody.NewsCard) intent.getSerializableExtra(NEWS_CARD_OBJ);
    }

    private static final String CIRCLE_CAR_PERMISSION_MODE = "circleCarPermissionMode";

    /**
     * How the screen of what a car sends to a group is opened (0 to edit the car's setting).
     */
    public static void setCircleCarPermissionMode(Intent intent, int mode) {
        intent.putExtra(CIRCLE_CAR_PERMISSION_MODE, mode);
    }

    private static final String PUBLISH_TOPIC_TYPE = "publishTopicType";

    /**
     * How the topic editor starts (ActivityNavDiscovery.startPublishTopic's type).
     */
    public static void setPublishTopicType(Intent intent, int type) {
        intent.putExtra(PUBLISH_TOPIC_TYPE, type);
    }

    public static int getPublishTopicType(Intent intent) {
        return intent.getIntExtra(PUBLISH_TOPIC_TYPE, 0);
    }

    private static final String SEARCH_TAG = "searchTag";

    /**
     * The tag a group list shows the groups of (null for all).
     */
    public static void setSearchTag(Intent intent, String tag) {
        intent.putExtra(SEARCH_TAG, tag);
    }

    public static String getSearchTag(Intent intent) {
        return intent.getStringExtra(SEARCH_TAG);
    }

    private static final String PAGE_FROM = "pageFrom";
    private static final String CAR_INFO = "carInfo";
    private static final String TYPE_NAME = "typeName";
    private static final String CAR_MODEL_BEAN = "carModelBean";
    private static final String IMAGE_PATH = "imagePath";
    private static final String IS_BIND_KARTOR_BOX = "isBindKartorBox";

    /**
     * The screen that opened the car model screen (AddCarModelActivity.PAGE_FROM_*).
     */
    public static void setPageFrom(Intent intent, int pageFrom) {
        intent.putExtra(PAGE_FROM, pageFrom);
    }

    public static int getPageFrom(Intent intent) {
        return intent.getIntExtra(PAGE_FROM, 0);
    }

    /**
     * The car a car screen fills in and hands on; null when the intent has none.
     */
    public static void setCarinfo(Intent intent, CarEntity carEntity) {
        intent.putExtra(CAR_INFO, carEntity);
    }

    public static CarEntity getCarinfo(Intent intent) {
        return (CarEntity) intent.getSerializableExtra(CAR_INFO);
    }

    /**
     * The name of the car model chosen, as shown to the user.
     */
    public static void setTypeName(Intent intent, String typeName) {
        intent.putExtra(TYPE_NAME, typeName);
    }

    public static String getTypeName(Intent intent) {
        return intent.getStringExtra(TYPE_NAME);
    }

    /**
     * The car model the model picker returns, and the path of its picture.
     */
    public static void setCarModelBean(Intent intent, CarModelBean bean) {
        intent.putExtra(CAR_MODEL_BEAN, bean);
    }

    public static CarModelBean getCarModelBean(Intent intent) {
        return (CarModelBean) intent.getSerializableExtra(CAR_MODEL_BEAN);
    }

    public static void setImagePath(Intent intent, String imagePath) {
        intent.putExtra(IMAGE_PATH, imagePath);
    }

    public static String getImagePath(Intent intent) {
        return intent.getStringExtra(IMAGE_PATH);
    }

    /**
     * True when the car being added has a device fitted (its id and serial number are set).
     */
    public static void setIsBindKartorBox(Intent intent, boolean bound) {
        intent.putExtra(IS_BIND_KARTOR_BOX, bound);
    }

    public static boolean getIsBindKartorBox(Intent intent) {
        return intent.getBooleanExtra(IS_BIND_KARTOR_BOX, false);
    }

    private static final String COMMENT_QUOTE_DATA = "commentQuoteData";

    /**
     * What a new topic quotes.
     */
    public static void setCommentQuoteData(Intent intent, CommentQuoteData quoteData) {
        intent.putExtra(COMMENT_QUOTE_DATA, quoteData);
    }

    public static CommentQuoteData getCommentQuoteData(Intent intent) {
        return (CommentQuoteData) intent.getSerializableExtra(COMMENT_QUOTE_DATA);
    }

    private static final String ACTIVITY_ID = "activityId";
    private static final String ACTIVITY_TYPE = "activityType";

    public static void setActivityId(Intent intent, long actid) {
        intent.putExtra(ACTIVITY_ID, actid);
    }

    public static long getActivityId(Intent intent) {
        return intent.getLongExtra(ACTIVITY_ID, 0);
    }

    public static void setActivityType(Intent intent, int acttype) {
        intent.putExtra(ACTIVITY_TYPE, acttype);
    }

    public static int getActivityType(Intent intent) {
        return intent.getIntExtra(ACTIVITY_TYPE, 0);
    }

    private static final String PREVIEW_QUOTE_DATA = "previewQuoteData";

    /**
     * The violations picked to quote, to preview.
     */
    public static void setPreviewQuoteData(Intent intent, ArrayList<BreakRuleEntity> list) {
        intent.putExtra(PREVIEW_QUOTE_DATA, list);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<BreakRuleEntity> getPreviewQuoteData(Intent intent) {
        return (ArrayList<BreakRuleEntity>) intent.getSerializableExtra(PREVIEW_QUOTE_DATA);
    }

    private static final String CHAT_TYPE = "chatType";
    private static final String MESSAGE_ID = "messageId";

    /**
     * Where the chat's messages are kept (ViewChatPhotosActivity).
     */
    public static void setChatType(Intent intent, ChatType chatType) {
        intent.putExtra(CHAT_TYPE, chatType);
    }

    public static ChatType getChatType(Intent intent) {
        return (ChatType) intent.getSerializableExtra(CHAT_TYPE);
    }

    public static void setMessageId(Intent intent, String msgId) {
        intent.putExtra(MESSAGE_ID, msgId);
    }

    public static String getMessageId(Intent intent) {
        return intent.getStringExtra(MESSAGE_ID);
    }

    private static final String CAR_DRIVING_NO = "carDrivingNo";

    /**
     * A licence's file number, as the item editor returns it for one.
     */
    public static void setCarDrivingNo(Intent intent, String carDrivingNo) {
        intent.putExtra(CAR_DRIVING_NO, carDrivingNo);
    }

    public static String getCarDrivingNo(Intent intent) {
        return intent.getStringExtra(CAR_DRIVING_NO);
    }

    private static final String REQUEST_MARK = "requestMark";

    /**
     * Which city list the violation city chooser shows.
     */
    public static void setRequestMark(Intent intent, BreakRulesCustomQueryChooseCityActivity.RequestType type) {
        intent.putExtra(REQUEST_MARK, type);
    }

    public static BreakRulesCustomQueryChooseCityActivity.RequestType getRequestMark(Intent intent) {
        return (BreakRulesCustomQueryChooseCityActivity.RequestType) intent.getSerializableExtra(REQUEST_MARK);
    }

    private static final String CAR_LICENSE_STATUS = "carLicenseStatus";
    private static final String CAR_LICENSE_INTRO_TYPE = "carLicenseIntroType";

    /**
     * The car licence's certification: 0 none, 1 under review, 2 certified.
     */
    public static void setCarLicenseStatus(Intent intent, int status) {
        intent.putExtra(CAR_LICENSE_STATUS, status);
    }

    public static int getCarLicenseStatus(Intent intent) {
        return intent.getIntExtra(CAR_LICENSE_STATUS, 0);
    }

    /**
     * Where the car licence pages are opened from (CarLicenseIntroActivity.TYPE_*).
     */
    public static void setStartCarLicenseIntroActType(Intent intent, String type) {
        intent.putExtra(CAR_LICENSE_INTRO_TYPE, type);
    }

    public static String getStartCarLicenseIntroActType(Intent intent) {
        return intent.getStringExtra(CAR_LICENSE_INTRO_TYPE);
    }

    private static final String TRACK_LIST_START_TYPE = "trackListStartType";
    private static final String TRACE_START_TIME = "traceStartTime";

    /**
     * Why the track list is opened (TrackListActivity.StartType).
     */
    public static void setTrackListStartType(Intent intent, TrackListActivity.StartType type) {
        intent.putExtra(TRACK_LIST_START_TYPE, type);
    }

    public static TrackListActivity.StartType getTrackListStartType(Intent intent) {
        return (TrackListActivity.StartType) intent.getSerializableExtra(TRACK_LIST_START_TYPE);
    }

    /**
     * The day the track list opens on, in milliseconds; 0 for today.
     */
    public static void setTraceStartTime(Intent intent, long time) {
        intent.putExtra(TRACE_START_TIME, time);
    }

    public static long getTraceStartTime(Intent intent) {
        return intent.getLongExtra(TRACE_START_TIME, 0);
    }
}
