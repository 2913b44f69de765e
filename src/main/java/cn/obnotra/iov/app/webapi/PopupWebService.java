package cn.obnotra.iov.app.webapi;

import android.content.Context;

/**
 * Singleton facade over the app server's calls; results come back only through the callbacks.
 */
public final class PopupWebService extends WebService {
    private static PopupWebService sInstance;

    private PopupWebService(Context context) {
        super(context);
    }

    public static PopupWebService getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            throw new RuntimeException(":必须先调用init方法");
        }
    }

    public static void init(Context context) {
        sInstance = new PopupWebService(context.getApplicationContext());
    }
}
