package cn.obnotra.iov.app.sys.navi;

import android.content.Context;
import android.content.Intent;

import cn.obnotra.iov.app.home.MainActivity;
import cn.obnotra.iov.app.push.model.PushLockEntity;
import cn.obnotra.iov.app.setting.PrivacyActivity;
import cn.obnotra.iov.app.sys.IntentExtra;
import cn.obnotra.iov.app.sys.PageInfo;

/**
 * Opens the user's screens.
 */
public final class ActivityNavUser {
    private static final String EXTRA_PUSH_LOCK_ENTITY = "pushLockEntity";

    private static ActivityNavUser sInstance;

    private ActivityNavUser() {
    }

    public static synchronized ActivityNavUser getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityNavUser();
        }
        return sInstance;
    }

    /**
     * Shows a push message on the lock screen. The lock-screen message screen is not in the app
     * yet, so MainActivity opens, with the message in the extra "pushLockEntity".
     */
    public void starLockMessageActivity(Context context, PushLockEntity entity) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PUSH_LOCK_ENTITY, entity);
        context.startActivity(intent);
    }

    /**
     * Back to the privacy settings, closing the screens opened above them.
     */
    public void starPrivacyClearTop(Context context, PageInfo pageInfo) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        IntentExtra.setPageInfo(intent, pageInfo);
        context.startActivity(intent);
    }
}
