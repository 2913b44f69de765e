// Plain stand-in for the JPush push service (not rebuilt here): with no push server to reach,
// setting an alias answers at once that it timed out (6002), as the service does offline.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;

public class JPushInterface {
    public static final int ERROR_TIMEOUT = 6002;

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        callback.gotResult(ERROR_TIMEOUT, alias, Collections.<String>emptySet());
    }
}
