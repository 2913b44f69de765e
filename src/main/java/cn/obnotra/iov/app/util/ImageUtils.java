package cn.obnotra.iov.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
    private static final String TAG = "ImageUtils";
    private static final String QUOTE_IMAGE_FILE = "quote_image.jpg";

    public static int dip2px(Context context, float dp) {
        return ViewUtils.dip2px(context, dp);
    }

    /**
     * Saves the picture of a quoted page to the quote image file (getQuoteImageTempFilePath),
     * replacing the last one. False when it could not be written.
     */
    public static boolean saveQuoteImageTempFilePath(Context context, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(getQuoteImageTempFilePath(context))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "quote image not saved", e);
            return false;
        }
    }

    /**
     * Where saveQuoteImageTempFilePath puts the quote image, in the app's cache.
     */
    public static String getQuoteImageTempFilePath(Context context) {
        return new File(context.getCacheDir(), QUOTE_IMAGE_FILE).getAbsolutePath();
    }
}
