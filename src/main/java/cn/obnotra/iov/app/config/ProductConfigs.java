package cn.obnotra.iov.app.config;

import android.content.Context;

import cn.mitenix.kartor3.R;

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

    /**
     * Whether the product has the discovery part (topics, groups, activities).
     */
    public boolean funcEnabledDiscovery() {
        return mContext.getResources().getBoolean(R.bool.func_enabled_discovery);
    }

    /**
     * Whether the privacy settings list the apps the user authorised.
     */
    public boolean funcEnabledPrivacySDKAuthList() {
        return mContext.getResources().getBoolean(R.bool.func_enabled_privacy_sdk_auth_list);
    }
}
