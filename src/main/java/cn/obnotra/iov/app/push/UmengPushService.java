package cn.obnotra.iov.app.push;

import android.app.IntentService;
import android.content.Intent;

import cn.obnotra.iov.app.util.Log;

/**
 * Receives the messages that the Umeng push channel delivers and shows them as notifications.
 */
public class UmengPushService extends IntentService {

    /**
     * The extra holding the message body: the JSON that NotifyManager reads as a PushExtraEntity.
     */
    public static final String EXTRA_MESSAGE_BODY = "body";

    public UmengPushService() {
        super("UmengPushService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String body = intent.getStringExtra(EXTRA_MESSAGE_BODY);
        Log.d("PushReceiver", "【友盟】收到消息: " + body);
        NotifyManager.getInstance().notifyMsg(this, NotifyManager.PushChannel.UM_PASS_THROUGH, body);
    }
}
