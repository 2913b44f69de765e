package cn.obnotra.iov.app.util;

import android.content.Context;
import android.content.res.TypedArray;

import cn.mitenix.kartor3.R;

/**
 * Shows a user's profile data.
 */
public final class UserInfoUtils {

    private UserInfoUtils() {
    }

    /**
     * The badge of the user's level (1 to 5; lower shows 1, higher 5). small is the badge's size:
     * the app has only the small badge of the lists, so both give it.
     */
    public static int getDrawableRes(int lv, boolean small, Context context) {
        TypedArray badges = context.getResources().obtainTypedArray(R.array.user_grade_icons);
        int index = Math.max(0, Math.min(badges.length() - 1, lv - 1));
        int res = badges.getResourceId(index, 0);
        badges.recycle();
        return res;
    }
}
