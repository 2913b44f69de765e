package cn.obnotra.iov.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import cn.mitenix.kartor3.R;

/**
 * A sheet of choices along the bottom of the screen, the whole width. Theme 0 takes the app's
 * action sheet theme.
 */
public class ActionSheetDialog extends Dialog {

    public ActionSheetDialog(Context context, int theme) {
        super(context, theme != 0 ? theme : R.style.ActionSheetDialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
