package cn.obnotra.iov.app.service;

import android.app.Activity;

import cn.obnotra.iov.app.util.DialogUtils;
import cn.mitenix.kartor3.R;

/**
 * The app's update prompts.
 */
public final class CheckAppUpdateService {

    private CheckAppUpdateService() {
    }

    /**
     * Tells the user that this version cannot do what was asked and a newer one is needed.
     */
    public static void showCheckUpdateDialogForUnsupportedFunction(Activity activity) {
        DialogUtils.showOkAlertDialog(activity, activity.getString(R.string.unsupported_function_update));
    }
}
