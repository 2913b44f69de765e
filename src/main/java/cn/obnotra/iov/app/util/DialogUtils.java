package cn.obnotra.iov.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.obnotra.iov.app.data.content.Message;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.mitenix.kartor3.R;

/**
 * The app's plain alert dialogs.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A message with one button; listener (may be null) runs when the button is pressed.
     */
    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              String buttonText, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    /**
     * A message with two buttons, positiveText (BUTTON_POSITIVE) and negativeText
     * (BUTTON_NEGATIVE); listener gets either press.
     */
    public static AlertDialog showAlertDialogChoose(Context context, String title, String message, String positiveText,
                                                    String negativeText, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, listener)
                .show();
    }

    /**
     * The actions on a long-pressed chat message: deleting it from this phone.
     */
    public static AlertDialog showChatLongClickDialog(final Activity activity, final Message message) {
        return new AlertDialog.Builder(activity)
                .setItems(new String[]{activity.getString(R.string.chat_delete_message)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppHelper.getInstance().getMessageController()
                                        .deleteMessage(AppHelper.getInstance().getUserId(), message);
                            }
                        })
                .show();
    }

    /**
     * A message with an OK button that only closes it.
     */
    public static AlertDialog showOkAlertDialog(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
