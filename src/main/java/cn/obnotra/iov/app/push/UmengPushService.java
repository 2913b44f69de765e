package cn.obnotra.iov.app.push;

import android.app.IntentService;
import android.content.Intent;

import cn.obnotra.iov.app.util.Log;

/**
 * Receives the messages that the Umeng push channel delivers.
 */
public class UmengPushService extends IntentService {

    public UmengPushService() {
        super("UmengPushService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("PushReceiver", "【友盟】收到消息: " + intent);
    }
}
