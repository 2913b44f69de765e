package cn.obnotra.iov.app.config;

import android.content.Context;

/**
 * Which of the app's functions this product offers (res/values/product_configs.xml).
 */
public final class ProductConfigs {
    private static ProductConfigs sInstance;

    private final Context mContext;

    private ProductConfigs(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        sInstance = new ProductConfigs(context.getApplicationContext());
    }

    public static ProductConfigs getInstance() {
        return sInstance;
    }
}
