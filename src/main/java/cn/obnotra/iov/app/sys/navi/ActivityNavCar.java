package cn.obnotra.iov.app.sys.navi;

import android.app.Activity;
import android.content.Intent;

import cn.obnotra.iov.app.setting.GesturePasswordActivity;
import cn.obnotra.iov.app.setting.InvisibilitySelectTimeActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;
import cn.obnotra.iov.app.util.ToastUtils;
import cn.mitenix.kartor3.R;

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
     * Picking the car's insurer is not part of this app: it is reached by this action, and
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
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.show(activity, activity.getString(R.string.function_unavailable));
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
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.show(activity, activity.getString(R.string.function_unavailable));
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
