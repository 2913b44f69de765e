package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.manager.DynamicDomainManager;
import cn.obnotra.iov.app.share.data.BaseShareMessage;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.obnotra.iov.app.webview.CommonWebViewActivity;
import cn.mitenix.kartor3.R;

import java.util.ArrayList;

/**
 * Opens the screens that several areas share.
 */
public final class ActivityNavCommon {

    /**
     * Whether a screen handles the intent; tells the user "该功能暂不可用" when none does.
     */
    public static boolean canStart(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        }
        ToastUtils.show(context, context.getString(R.string.function_unavailable));
        return false;
    }
    /**
     * The gesture password's pattern screen (setting.LockPatternActivity: draw a new one, clear
     * it, check the old one before a change) is reached by these actions, with the status in
     * IntentExtra's lock pattern status.
     */
    public static final String ACTION_CREATE_PATTERN = "cn.mitenix.kartor3.action.CREATE_PATTERN";
    public static final String ACTION_CLEAR_PATTERN = "cn.mitenix.kartor3.action.CLEAR_PATTERN";
    public static final String ACTION_COMPARE_PATTERN = "cn.mitenix.kartor3.action.COMPARE_PATTERN";

    private static ActivityNavCommon sInstance;

    private ActivityNavCommon() {
    }

    public static synchronized ActivityNavCommon getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityNavCommon();
        }
        return sInstance;
    }

    /**
     * Draws a new gesture password.
     */
    public void startCreatePattern(Activity activity, PageInfo pageInfo) {
        startPattern(activity, new Intent(ACTION_CREATE_PATTERN), pageInfo);
    }

    /**
     * Draws a new gesture password, then opens the car's tracks from the day of time (ms).
     */
    public void startCreatePattern(Activity activity, String carId, long time, TrackListActivity.StartType type,
                                   PageInfo pageInfo) {
        startPattern(activity, tracksIntent(ACTION_CREATE_PATTERN, carId, time, type), pageInfo);
    }

    /**
     * Draws a new gesture password, then opens the car's tracks for the group chat.
     */
    public void startCreatePattern(Activity activity, String carId, String groupId, String groupType,
                                   TrackListActivity.StartType type, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_CREATE_PATTERN);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        IntentExtra.setTrackListStartType(intent, type);
        startPattern(activity, intent, pageInfo);
    }

    /**
     * Clears the gesture password of the given status.
     */
    public void startClearPattern(Activity activity, int status, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_CLEAR_PATTERN);
        IntentExtra.setLockPatternStatus(intent, status);
        startPattern(activity, intent, pageInfo);
    }

    /**
     * Checks the gesture password of the given status, then lets the user draw a new one.
     */
    public void startComparePattern(Activity activity, int status, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_COMPARE_PATTERN);
        IntentExtra.setLockPatternStatus(intent, status);
        startPattern(activity, intent, pageInfo);
    }

    /**
     * Checks the gesture password set, then opens the car's tracks from the day of time (ms).
     */
    public void startComparePattern(Activity activity, String carId, long time, TrackListActivity.StartType type,
                                    PageInfo pageInfo) {
        startPattern(activity, tracksIntent(ACTION_COMPARE_PATTERN, carId, time, type), pageInfo);
    }

    /**
     * The pattern screen's intent that goes on to the car's tracks from the day of time (ms).
     */
    private static Intent tracksIntent(String action, String carId, long time, TrackListActivity.StartType type) {
        Intent intent = new Intent(action);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTraceStartTime(intent, time);
        IntentExtra.setTrackListStartType(intent, type);
        return intent;
    }

    private void startPattern(Activity activity, Intent intent, PageInfo pageInfo) {
        intent.setPackage(activity.getPackageName());
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(activity, intent)) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * The sharing platform screen (mainmenu.ChooseFriendActivity, reached by
     * ACTION_SELECT_SHARING_PLATFORM) picks friends and sends them the message (its shareByMessage);
     * isForward when a chat message is passed on as it is.
     */
    public static final String ACTION_SELECT_SHARING_PLATFORM = "cn.mitenix.kartor3.action.SELECT_SHARING_PLATFORM";
    public static final String EXTRA_SHARE_MESSAGE = "shareMessage";
    public static final String EXTRA_SHARE_IS_FORWARD = "isForward";

    public void startSelectSharingPlatfrom(Activity activity, BaseShareMessage message, boolean isForward,
                                           PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_SELECT_SHARING_PLATFORM);
        intent.putExtra(EXTRA_SHARE_MESSAGE, message);
        intent.putExtra(EXTRA_SHARE_IS_FORWARD, isForward);
        startPattern(activity, intent, pageInfo);
    }

    /**
     * The city picker (util.city.ChooseCityActivity, named by class name), with the title given;
     * it returns the city in IntentExtra's city name and code.
     */
    public void startSelectCityActivity(Activity activity, int requestCode, String title, PageInfo pageInfo) {
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.obnotra.iov.app.util.city.ChooseCityActivity");
        IntentExtra.setTitle(intent, title);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The city chooser, for the city whose events are shown; it lists the cities where the user's
     * cars are first.
     */
    public void startSelectCityActivity(Activity activity, ArrayList<String> carCities, int requestCode, PageInfo pageInfo) {
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.obnotra.iov.app.util.city.ChooseCityActivity");
        IntentExtra.setTitle(intent, activity.getString(R.string.city_select));
        IntentExtra.setCarCities(intent, carCities);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The web page at url in CommonWebViewActivity.
     */
    public void startCommonWebView(Activity activity, String url, PageInfo pageInfo) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, url);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivity(intent);
    }

    /**
     * The app server's page at path (a WebViewUrl constant) in CommonWebViewActivity, with its
     * header set up by headerController.
     */
    public void startCommonWebView(Activity activity, String path, PageInfo pageInfo,
                                   CommonWebViewActivity.CommonWebviewHeaderController headerController) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        IntentExtra.setWebViewUrl(intent, DynamicDomainManager.getAppServerUrl(path));
        IntentExtra.setHeaderController(intent, headerController);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivity(intent);
    }

    /**
     * The picture picker (albumpicker.SinglepickActivity, reached by ACTION_ALBUM_PICKER) lets the
     * user pick up to maxCount pictures; it answers the fragment with result code 91 and the
     * pictures (PictureModel) in the extra "chooselist".
     */
    public static final String ACTION_ALBUM_PICKER = "cn.mitenix.kartor3.action.ALBUM_PICKER";
    public static final String EXTRA_ALBUM_MAX_COUNT = "maxCount";

    public void startForResultAlbumPicker(Fragment fragment, PageInfo pageInfo, int maxCount, int requestCode) {
        Intent intent = albumPickerIntent(fragment.getActivity(), pageInfo, maxCount);
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The picker as above, answering the activity.
     */
    public void startForResultAlbumPicker(Activity activity, PageInfo pageInfo, int maxCount, int requestCode) {
        Intent intent = albumPickerIntent(activity, pageInfo, maxCount);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The picker's intent; null (after saying so) when nothing serves it.
     */
    private static Intent albumPickerIntent(Activity activity, PageInfo pageInfo, int maxCount) {
        Intent intent = new Intent(ACTION_ALBUM_PICKER);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(EXTRA_ALBUM_MAX_COUNT, maxCount);
        IntentExtra.setPageInfo(intent, pageInfo);
        return ActivityNavCommon.canStart(activity, intent) ? intent : null;
    }
}
