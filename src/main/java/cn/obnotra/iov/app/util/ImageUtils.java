package cn.obnotra.iov.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
    private static final String TAG = "ImageUtils";
    private static final String QUOTE_IMAGE_FILE = "quote_image.jpg";

    public static int dip2px(Context context, float dp) {
        return ViewUtils.dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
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

    /**
     * The picture turned clockwise by degrees.
     */
    public static Drawable rotateImage(Context context, Bitmap bitmap, float degrees) {
        return rotate(context.getResources(), bitmap, degrees);
    }

    public static Drawable rotateImage(Resources resources, int resId, float degrees) {
        Drawable drawable = resources.getDrawable(resId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return rotate(resources, bitmap, degrees);
    }

    private static Drawable rotate(Resources resources, Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return new BitmapDrawable(resources,
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * Where the licence picture taken is kept: the picture uploaded, or (thumbnail) its preview.
     */
    public static String getCarLicenseImageTempFilePath(Context context, boolean thumbnail) {
        return new File(context.getCacheDir(), thumbnail ? "car_license_thumb.jpg" : "car_license.jpg")
                .getAbsolutePath();
    }

    /**
     * The picture at path decoded no smaller than width x height where it can be, then scaled to
     * fit maxWidth x maxHeight; null when it cannot be decoded.
     */
    public static Bitmap getImageThumbnail(Context context, String path, int width, int height,
                                           int maxWidth, int maxHeight) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale == 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }
}
