package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Intent;

import cn.obnotra.iov.app.car.AddCarModelActivity;
import cn.obnotra.iov.app.car.CarLicenseCertifyActivity;
import cn.obnotra.iov.app.car.CarEntity;
import cn.obnotra.iov.app.car.CarInfoTipsActivity;
import cn.obnotra.iov.app.car.CompleteCarInfoSettingActivity;
import cn.obnotra.iov.app.car.track.TrackListActivity;
import cn.obnotra.iov.app.drive.data.NearInstructionEnum;
import cn.obnotra.iov.app.setting.GesturePasswordActivity;
import cn.obnotra.iov.app.setting.InvisibilitySelectTimeActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;

/**
 * Opens the car screens.
 */
public final class ActivityNavCar {
    /**
     * Picking one of the user's cars to hide is not part of this app: it is reached by this
     * action.
     */
    public static final String ACTION_SELECT_CAR = "cn.mitenix.kartor3.action.SELECT_CAR";

    /**
     * Picking the car's insurer (car.InsuranceCompanyActivity) is reached by this action, and
     * returns the insurer in IntentExtra's car insurance company.
     */
    public static final String ACTION_SELECT_INSURANCE_COMPANY = "cn.mitenix.kartor3.action.SELECT_INSURANCE_COMPANY";

    private static ActivityNavCar sInstance;

    private ActivityNavCar() {
    }

    public static synchronized ActivityNavCar getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityNavCar();
        }
        return sInstance;
    }

    /**
     * The gesture password that guards the tracks, in the given status
     * (GesturePasswordActivity.VALUE_STATUS_TYPE_*).
     */
    public void startGesturePwdActivity(Activity activity, int status, PageInfo pageInfo) {
        Intent intent = new Intent(activity, GesturePasswordActivity.class);
        // The pattern screen opens it again with the new status, in place of the one it came from.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentExtra.setLockPatternStatus(intent, status);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivity(intent);
    }

    /**
     * Hides the car for a chosen time.
     */
    public void starInvisibilitySelectTimeActivity(Activity activity, String carId, PageInfo pageInfo) {
        Intent intent = new Intent(activity, InvisibilitySelectTimeActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivity(intent);
    }

    /**
     * Picks one of the user's cars to hide.
     */
    public void startSelectCarActivity(Activity activity, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_SELECT_CAR);
        intent.setPackage(activity.getPackageName());
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(activity, intent)) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Picks the car's insurer.
     */
    public void starInsuranceCompanyActivityForResult(Activity activity, String carId, int requestCode,
                                                      PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_SELECT_INSURANCE_COMPANY);
        intent.setPackage(activity.getPackageName());
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(activity, intent)) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Picking the car's model (car.typechoose.CarTypeChooseActivity) is reached by this action,
     * and returns the model in IntentExtra's car model bean, type name and image path.
     */
    public static final String ACTION_CAR_TYPE_CHOOSE = "cn.mitenix.kartor3.action.CAR_TYPE_CHOOSE";

    /**
     * The guide to fitting a device to the car being added is not part of this app: it is
     * reached by this action.
     */
    public static final String ACTION_BIND_CAR_DEVICE_GUIDE = "cn.mitenix.kartor3.action.BIND_CAR_DEVICE_GUIDE";

    /**
     * Adds a car: its model first, then the rest of its data.
     */
    public void startAddCar(Activity activity, PageInfo pageInfo) {
        Intent intent = new Intent(activity, AddCarModelActivity.class);
        IntentExtra.setPageFrom(intent, AddCarModelActivity.PAGE_FROM_ADD_CAR);
        IntentExtra.setViewStatus(intent, 1);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivity(intent);
    }

    public void startTypeChoose(Activity activity, int requestCode, PageInfo pageInfo) {
        startActionForResult(activity, new Intent(ACTION_CAR_TYPE_CHOOSE), requestCode, pageInfo);
    }

    /**
     * The last step of adding the car: the rest of its data, then the car is saved.
     */
    public void startCompleteCarinfoSettingForResult(Activity activity, int viewStatus, boolean isBindKartorBox,
                                                     int requestCode, CarEntity carEntity, PageInfo pageInfo) {
        Intent intent = new Intent(activity, CompleteCarInfoSettingActivity.class);
        IntentExtra.setViewStatus(intent, viewStatus);
        IntentExtra.setIsBindKartorBox(intent, isBindKartorBox);
        IntentExtra.setCarinfo(intent, carEntity);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startBindCarDeviceGuideForResult(Activity activity, int viewStatus, int requestCode,
                                                 CarEntity carEntity, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_BIND_CAR_DEVICE_GUIDE);
        IntentExtra.setViewStatus(intent, viewStatus);
        IntentExtra.setCarinfo(intent, carEntity);
        startActionForResult(activity, intent, requestCode, pageInfo);
    }

    private void startActionForResult(Activity activity, Intent intent, int requestCode, PageInfo pageInfo) {
        intent.setPackage(activity.getPackageName());
        IntentExtra.setPageInfo(intent, pageInfo);
        if (!ActivityNavCommon.canStart(activity, intent)) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The tips on where a licence shows the data asked for (CarInfoTipsActivity) are reached by
     * this action, with the licence in the extra "drivingLicenseType".
     */
    public static final String ACTION_CAR_INFO_TIPS = "cn.mitenix.kartor3.action.CAR_INFO_TIPS";

    public void starCarInfoTipsActivity(Activity activity, CarInfoTipsActivity.DrivingLicenseType type,
                                        PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_CAR_INFO_TIPS);
        intent.putExtra("drivingLicenseType", type.name());
        startActionForResult(activity, intent, -1, pageInfo);
    }

    /**
     * Certifies the car's licence by its picture; type is CarLicenseIntroActivity.TYPE_*.
     */
    public void startCarLicenseCertifyForResult(Activity activity, String carId, String type, int viewStatus,
                                                CarEntity carEntity, int requestCode, PageInfo pageInfo) {
        Intent intent = new Intent(activity, CarLicenseCertifyActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setStartCarLicenseIntroActType(intent, type);
        IntentExtra.setViewStatus(intent, viewStatus);
        IntentExtra.setCarinfo(intent, carEntity);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The car's licence data entered by hand (car.EditCarLicenseActivity, named by class name).
     */
    public void startCarLicenseActivity(Activity activity, String carId, int requestCode, PageInfo pageInfo) {
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.obnotra.iov.app.car.EditCarLicenseActivity");
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The request code of the track list opened for a quote; it returns the quote
     * (CommentQuoteData) in the extra "data".
     */
    public static final int REQUEST_TRACK_QUOTE = 2035;

    /**
     * The request code of the places found while an address is set; the one saved answers RESULT_OK.
     */
    public static final int REQUEST_NAVI_SET_ADDR = 2036;

    /**
     * The car's tracks from the day of time (ms, 0 for today).
     */
    public void startTrackListActivity(Activity activity, String carId, long time, TrackListActivity.StartType type,
                                       PageInfo pageInfo) {
        Intent intent = new Intent(activity, TrackListActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTraceStartTime(intent, time);
        startTrackList(activity, intent, type, pageInfo);
    }

    /**
     * The car's tracks, opened from a group chat.
     */
    public void startTrackListActivity(Activity activity, String carId, String groupId, String groupType,
                                       TrackListActivity.StartType type, PageInfo pageInfo) {
        Intent intent = new Intent(activity, TrackListActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setGroupId(intent, groupId);
        IntentExtra.setGroupType(intent, groupType);
        startTrackList(activity, intent, type, pageInfo);
    }

    /**
     * A track on the map is not part of this app: it is reached by this action, with the track in
     * the extra "trackId".
     */
    public static final String ACTION_TRACK_DETAIL = "cn.mitenix.kartor3.action.TRACK_DETAIL";

    public void startTrackDetail(Activity activity, String carId, String trackId, PageInfo pageInfo) {
        Intent intent = new Intent(ACTION_TRACK_DETAIL);
        IntentExtra.setCarId(intent, carId);
        intent.putExtra("trackId", trackId);
        startActionForResult(activity, intent, -1, pageInfo);
    }

    private void startTrackList(Activity activity, Intent intent, TrackListActivity.StartType type, PageInfo pageInfo) {
        IntentExtra.setTrackListStartType(intent, type);
        IntentExtra.setPageInfo(intent, pageInfo);
        if (type == TrackListActivity.StartType.QUOTATION) {
            activity.startActivityForResult(intent, REQUEST_TRACK_QUOTE);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Entering a navigation destination (navi.inputdest.InputDestActivity).
     */
    public void startNaviConfirmDest(Activity activity, String carId, PageInfo pageInfo) {
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.obnotra.iov.app.navi.inputdest.InputDestActivity");
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivity(intent);
    }

    /**
     * The places found for the keywords (navi.inputloc.InputLocActivity).
     *
     * @param searchType      1 the keywords anywhere in the city, 3 around the user
     * @param setAddrType     the address type being set, -1 for none (else started for its result)
     * @param nearInstruction the nearby-place kind searched, or null
     * @param forNavi         whether the place found is navigated to
     */
    public void startNaviInputLoc(Activity activity, int searchType, int setAddrType, String carId, String keywords,
                                  String city, NearInstructionEnum nearInstruction, boolean forNavi, PageInfo pageInfo) {
        Intent intent = new Intent();
        intent.setClassName(activity, "cn.obnotra.iov.app.navi.inputloc.InputLocActivity");
        IntentExtra.setNaviSearchType(intent, searchType);
        IntentExtra.setNaviSetAddrType(intent, setAddrType);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setKeywords(intent, keywords);
        IntentExtra.setCityName(intent, city);
        IntentExtra.setNearInstruction(intent, nearInstruction);
        IntentExtra.setIsNaviRelevant(intent, forNavi);
        IntentExtra.setPageInfo(intent, pageInfo);
        activity.startActivityForResult(intent, setAddrType == -1 ? -1 : REQUEST_NAVI_SET_ADDR);
    }
}
