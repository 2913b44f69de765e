/*
 * Decodes car appearance pictures from the app's private files directory and caches them in a
 * LoadContext. A screen that keeps one LoadContext decodes each car's picture at most once while
 * it holds it. init must run before getInstance, which returns null until then.
 */
package cn.obnotra.iov.app.util.image.carappearance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;

/**
 * Loads the pictures of car models' appearance.
 */
public final class CarAppearanceImageLoader {
    private static CarAppearanceImageLoader sInstance;

    private final Context mContext;

    private CarAppearanceImageLoader(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        sInstance = new CarAppearanceImageLoader(context.getApplicationContext());
    }

    public static CarAppearanceImageLoader getInstance() {
        return sInstance;
    }

    /**
     * The pictures one screen has loaded, by car id.
     */
    public static class LoadContext {
        private final HashMap<String, Bitmap> mBitmaps = new HashMap<>();
    }

    public LoadContext createLoadContext() {
        return new LoadContext();
    }

    /**
     * The car's appearance picture (files/car_appearance/carId.png), or null when it has none.
     */
    public Bitmap loadImage(LoadContext loadContext, String carId) {
        Bitmap bitmap = loadContext.mBitmaps.get(carId);
        if (bitmap == null) {
            File file = new File(new File(mContext.getFilesDir(), "car_appearance"), carId + ".png");
            bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
            // Only decoded pictures are cached. A missing or undecodable file yields null, and the
            // disk is checked again on the next call for that car.
            if (bitmap != null) {
                loadContext.mBitmaps.put(carId, bitmap);
            }
        }
        return bitmap;
    }
}

