// Plain stand-in for the JPush push service's callback (push services are not rebuilt here).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
