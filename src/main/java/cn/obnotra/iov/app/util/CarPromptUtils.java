package cn.obnotra.iov.app.util;

import android.app.Activity;

import cn.mitenix.kartor3.R;

/**
 * Prompts about the state of the user's cars.
 */
public final class CarPromptUtils {

    private CarPromptUtils() {
    }

    /**
     * The user has no car yet, so what the user asked for needs one added first.
     */
    public static void showNoCarDialog(Activity activity) {
        DialogUtils.showOkAlertDialog(activity, activity.getString(R.string.home_no_car_prompt));
    }

    /**
     * The car has no device bound, so what the user asked for cannot be done for it.
     */
    public static void showNoCarDeviceDialog(Activity activity, String carId) {
        DialogUtils.showOkAlertDialog(activity, activity.getString(R.string.car_no_device_prompt));
    }
}
