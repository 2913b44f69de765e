package cn.obnotra.iov.app.util.image.carappearance;

import android.content.Context;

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
}
