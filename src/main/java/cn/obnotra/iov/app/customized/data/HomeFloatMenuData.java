package cn.obnotra.iov.app.customized.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * The floating menu of the home tab: the page it opens and its two icons (PNG, Base64).
 */
public class HomeFloatMenuData {
    public String id;
    public String url;
    public String icon;
    public String iconHide;

    public Bitmap getIconBitmap() {
        return decode(icon);
    }

    public Bitmap getIconHideBitmap() {
        return decode(iconHide);
    }

    private static Bitmap decode(String base64) {
        if (base64 == null) {
            return null;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
