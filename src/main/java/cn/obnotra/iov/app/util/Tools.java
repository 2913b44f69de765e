package cn.obnotra.iov.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.obnotra.iov.app.customized.data.ServiceTelData;

import java.util.ArrayList;

/**
 * Dialling the service numbers.
 */
public final class Tools {

    /**
     * Whether the dialler could be opened.
     */
    public interface OnCallBack {
        void onSuccess();

        void onFailed();
    }

    private Tools() {
    }

    /**
     * Opens the dialler with the number filled in; the user places the call.
     */
    public static void dail(Activity activity, String tel, OnCallBack callBack) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        try {
            activity.startActivity(intent);
            callBack.onSuccess();
        } catch (ActivityNotFoundException e) {
            callBack.onFailed();
        }
    }

    /**
     * Lets the user pick one of the numbers, then dials it.
     */
    public static void multiPhoneDail(final Activity activity, final ArrayList<ServiceTelData.Item> tels,
                                      final OnCallBack callBack) {
        String[] items = new String[tels.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = tels.get(i).tel;
        }
        new AlertDialog.Builder(activity)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dail(activity, tels.get(which).tel, callBack);
                    }
                })
                .show();
    }
}
