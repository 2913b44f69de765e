/*
 * Turns a push payload string into a status-bar notification, merging repeats and choosing a
 * sound. notifyMsg parses the payload into a PushExtraEntity and lets isPushDisplay record the
 * message, send a statistics event and decide whether to show it. It then raises a per-key counter
 * in sNotifyNumbers, so later messages with the same key replace one notification whose text
 * carries the count. One lazily created instance is used; notifyMsg is synchronized on it and
 * clearUnreadMsgNumber locks the same instance, so the counter map is only touched under that
 * monitor. Lock-screen messages are also handed to sendLockNotify.
 */
package cn.obnotra.iov.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.obnotra.iov.app.data.content.PushMessage;
import cn.obnotra.iov.app.data.database.DbHelperPushMessage;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.manager.BadgeManager;
import cn.obnotra.iov.app.manager.PushSoundManager;
import cn.obnotra.iov.app.notification.KartorNotification;
import cn.obnotra.iov.app.push.model.PushExtraEntity;
import cn.obnotra.iov.app.push.model.PushLockEntity;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.sys.eventbus.EventBusManager;
import cn.obnotra.iov.app.sys.eventbus.events.CarImportMessagePushEvent;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;
import cn.obnotra.iov.app.util.Log;
import cn.obnotra.iov.statistics.KartorStatsCommonAgent;
import cn.mitenix.kartor3.R;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

public class NotifyManager {

    public static final String TAG = "PushReceiver";
    /**
     * Value of sound_timeout meaning a custom sound never goes stale, whatever the message age.
     */
    private static final int NO_LIMIT = -1;
    /**
     * Display states passed with the statistics event: "1" when the notification is shown, "2"
     * when the message is only counted.
     */
    public static final String PUSH_MESSAGE_DISPLAY_STATE_DISPLAY = "1";
    public static final String PUSH_MESSAGE_DISPLAY_STATE_NOTDISPLAY = "2";

    /**
     * Every notification uses this id; they are told apart by the tag, which is the merge key, so
     * a new message with the same key replaces the previous one.
     */
    private static final int NOTIFY_ID_CHAT_MSG = 101;

    /**
     * A sound field equal to this value means no custom sound, so the default sound and vibration
     * settings apply instead.
     */
    private static final String MSG_EXTRA_NO_SOUND = "default";

    /**
     * Messages seen per merge key since the last clear; static, but only read or written while
     * holding the singleton's monitor.
     */
    private static HashMap<String, Integer> sNotifyNumbers = new HashMap<String, Integer>();

    private static volatile NotifyManager mInstance;

    /**
     * Synchronized on the class, so two concurrent first calls cannot create two instances.
     */
    public static synchronized NotifyManager getInstance() {
        if(mInstance == null) {
            mInstance = new NotifyManager();
        }
        return mInstance;
    }

    private NotifyManager() {
    }

    /**
     * Locks the same instance that notifyMsg synchronizes on, so the counts cannot be cleared
     * halfway through an update; afterwards the next message for any key starts again at 1.
     */
    public static void clearUnreadMsgNumber() {
        synchronized (getInstance()) {
            sNotifyNumbers.clear();
        }
    }

    /**
     * Each channel's value is a distinct power of two; it travels in the click intent and in the
     * statistics event.
     */
    public enum PushChannel {
        JG_PASS_THROUGH(1),
        XM_PASS_THROUGH(2),
        XM_NOTIFICATION(4),
        HW_PASS_THROUGH(8),
        UM_PASS_THROUGH(32),
        GT_PASS_THROUGH(64),
        XG_PASS_THROUGH(128),
        MESSENGER_THROUGH(65536),
        ;

        public int value;

        PushChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Returns without posting anything when the payload does not parse or isPushDisplay refuses
     * it; only past those checks is the merge counter touched.
     */
    public synchronized void notifyMsg(Context context, PushChannel from, String data) {
        PushExtraEntity entity = getPushExtraEntity(data);
        if(entity == null) {
            return;
        }

        boolean isPushDisplay = isPushDisplay(context, from, data, entity);
        if (!isPushDisplay) {
            return;
        }

        int type = entity.msg_type;
        // Merge key: types 17, 18 and 19 get the chat id appended, so type 18 with chat_id 42
        // gives "18_42" and each chat has its own notification, while another type such as 5 uses
        // "5" and all its messages share one.
        String notifyKey = String.valueOf(entity.msg_type);
        // chat messages are grouped per chat
        if(type == 17
                || type == 18
                || type == 19) {
            notifyKey += "_" + entity.chat_id;
        }
        int msgNumber;
        // The count starts at 1 and grows by one per message with the same key, so the third
        // message for "18_42" gets 3.
        if(sNotifyNumbers.containsKey(notifyKey)) {
            msgNumber = sNotifyNumbers.get(notifyKey) + 1;
        } else {
            msgNumber = 1;
        }
        Log.i(TAG, "notifyMsg() 【状态栏消息合并】 msgNumber(" + msgNumber + "), key(" + notifyKey + ")");
        sNotifyNumbers.put(notifyKey, msgNumber);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.app_launcher)
                .setContentTitle(context.getString(R.string.app_name_inside) + getPushTypeSuffix(from))
                .setContentText(entity.text)
                .setAutoCancel(true);
        // From the second message on, the count is prefixed, e.g. "【3条】" followed by the latest
        // text.
        if(msgNumber > 1) {
            mBuilder.setContentText("【" + msgNumber + "条】" + entity.text);
        }

        //通知免打扰
        KartorNotification setting = KartorNotification.ofUser(context, AppHelper.getInstance().getUserId());
        // Do-not-disturb applies if either the message asks for it or the user's setting is on.
        boolean isNoDisturb = entity.isNoDisturb() || setting.parserSwitch(KartorNotification.DEFAULT_NO_DISTURB);
        long currentTime = new Date().getTime();
        // send_time is compared as milliseconds since the epoch and sound_timeout as seconds; both
        // must be numeric strings, since parseLong throws otherwise.
        long pushTime = Long.parseLong(entity.send_time);
        long timeOut = Long.parseLong(entity.sound_timeout);
        boolean isExpire = false;
        // Age is taken in whole seconds and without sign: a message sent 90000 ms ago with a
        // timeout of 60 gives 90 > 60, so the custom sound is skipped; a send time in the future
        // counts the same way.
        if (Math.abs(currentTime - pushTime) / 1000 > timeOut) {
            isExpire = true;
        }
        // A timeout of -1 overrides the check above, so the sound is never treated as stale.
        if (timeOut == NO_LIMIT) {
            isExpire = false;
        }

        boolean hasSound = false;
        if (!isNoDisturb && !isExpire && setting.parserSwitch(KartorNotification.DEFAULT_SOUND)) {
            String sound = entity.sound;
            if (!TextUtils.isEmpty(sound) && !MSG_EXTRA_NO_SOUND.equals(sound)) {
                // The name before the first dot picks the sound, so "ding.wav" looks up "ding".
                String fileName = sound.split(Pattern.quote("."))[0];
                // getIdentifier returns 0 when the package has no raw resource of that name; then
                // a matching .mp3 in the push sound folder is tried and played on the music
                // stream.
                int soundId = context.getResources().getIdentifier(fileName, "raw", context.getPackageName());
                if (soundId == 0) {
                    String filePath = PushSoundManager.getSdCardPath() + File.separator + fileName + ".mp3";
                    File file = new File(filePath);
                    Uri uri = null;
                    if (file.exists()) {
                        uri = Uri.fromFile(file);
                    }

                    if (uri != null) {
                        hasSound = true;
                        mBuilder.setSound(uri, AudioManager.STREAM_MUSIC);
                    }
                } else {
                    // A bundled sound is addressed by its resource id and played on the
                    // notification stream.
                    Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);
                    if (uri != null) {
                        hasSound = true;
                        mBuilder.setSound(uri, AudioManager.STREAM_NOTIFICATION);
                    }
                }
            }
        }

        Intent intent = new Intent("cn.mitenix.kartor3.action.PUSH_MESSAGE_CLICK");
        // The category limits the broadcast to receivers that declare this app's package name as a
        // category.
        intent.addCategory(AppHelper.getInstance().getPackageName());
        intent.putExtra("key_message_id", entity.id);
        intent.putExtra("key_message_type", entity.msg_type);
        intent.putExtra("key_push_channel", from.getValue());
        intent.putExtra("key_kartor_url", entity.url);
        // The request code is the merge key's, so each notification keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT rewrites its extras with the newest message of that key.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyKey.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        // From API 21 a full-screen intent is attached; its broadcast has no action or extras, and
        // all notifications share request code 1, so they reuse one PendingIntent.
        if (Build.VERSION.SDK_INT >= 21) {

            Intent fullScreenIntent = new Intent();
            PendingIntent fullscreenPendingIntent = PendingIntent.getBroadcast(context, 1, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setFullScreenIntent(fullscreenPendingIntent, true);
        }

        Notification notification = mBuilder.build();
        // If no custom sound was set, the default sound and vibration are used, as far as the
        // user's settings let them. Do-not-disturb clears all defaults, so the notification is
        // silent.
        if (!hasSound) {
            if (setting.parserSwitch(KartorNotification.DEFAULT_SOUND)) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }

            if (setting.parserSwitch(KartorNotification.DEFAULT_VIBRATE)) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }

            if (isNoDisturb) {
                notification.defaults = 0;
            }
        }

        // The badge count from the payload is applied to the notification before it is posted.
        BadgeManager.setBadgeCount(context, notification, entity.badge);

        NotificationManager mgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.notify(notifyKey, NOTIFY_ID_CHAT_MSG, notification);

        // currentTime, taken before the sound was chosen, is passed on as the receive time.
        if (entity.isLockNotification()) {
            sendLockNotify(context, entity, currentTime);
        }
    }

    /**
     * Returns null for an empty payload, one shorter than five characters, or any exception during
     * parsing after printing its stack trace; notifyMsg treats null as nothing to show.
     */
    private PushExtraEntity getPushExtraEntity(String data) {
        if(TextUtils.isEmpty(data) || data.length() < 5) {
            return null;
        }

        try {
            PushExtraEntity entity = MyJsonUtils.jsonToBean(data, PushExtraEntity.class);
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns an empty string for every channel, so titles and log lines carry no channel suffix.
     */
    private String getPushTypeSuffix(PushChannel channel) {
        return "";
    }

    /**
     * Returns true only when an account is logged in, the message is not a test, its id has no
     * stored content yet, and the app is in the background. Each path sends exactly one statistics
     * event whose last argument says whether the message is shown.
     */
    private boolean isPushDisplay(Context context, PushChannel from, String data, PushExtraEntity entity) {
        boolean isDisplay = false;

        // Current time in epoch seconds, sent with the event as its manage id.
        String managePid = String.valueOf(System.currentTimeMillis() / 1000);
        String channel = String.valueOf(from.getValue());
        String messageId = entity.id;

        if (AppHelper.getInstance().existLoggedInAccount() && !entity.isTest()) {
            PushMessage pushMessage = DbHelperPushMessage.getMessage(AppHelper.getInstance().getUserId(), messageId);
            // A stored message for this user and id with non-empty content counts as already
            // shown; otherwise the id is inserted before the foreground check, so it is recorded
            // even when nothing is displayed.
            if (pushMessage != null && !pushMessage.isEmptyContent()) {
                /**
                 * 该消息已显示过，只统计不显示
                 */
                Log.d(NotifyManager.TAG, "notifyMsg() 【" + getPushTypeSuffix(from) + "】，该消息已显示过，只统计不显示。---消息数据：" + data);
                KartorStatsCommonAgent.onEvent(context, "19980001009", messageId, managePid, channel, PUSH_MESSAGE_DISPLAY_STATE_NOTDISPLAY);
            } else {
                /**
                 * 该消息未显示过，插入数据库
                 */
                DbHelperPushMessage.insertMessage(AppHelper.getInstance().getUserId(), messageId);
                if (!AppHelper.getInstance().isAppInBackground()) {
                    /**
                     * app处于前台。只统计不显示
                     */
                    Log.d(NotifyManager.TAG, "notifyMsg() 【" + getPushTypeSuffix(from) + "】，该消息未显示过，但是app处于前台，则只统计不显示。---消息数据：" + data);
                    KartorStatsCommonAgent.onEvent(context, "19980001009", messageId, managePid, channel, PUSH_MESSAGE_DISPLAY_STATE_NOTDISPLAY);
                } else {
                    /**
                     * app处于后台。需要统计并显示
                     */
                    Log.d(NotifyManager.TAG, "notifyMsg() 【" + getPushTypeSuffix(from) + "】，该消息未显示过，但是app处于非前台，需统计并显示。---消息数据：" + data);
                    KartorStatsCommonAgent.onEvent(context, "19980001009", messageId, managePid, channel, PUSH_MESSAGE_DISPLAY_STATE_DISPLAY);

                    isDisplay = true;
                }
            }
        }else{
            /**
             * 没有登陆状态时，只统计，不显示
             */
            KartorStatsCommonAgent.onEvent(context, "19980001009", messageId, managePid, channel, PUSH_MESSAGE_DISPLAY_STATE_NOTDISPLAY);
        }

        return isDisplay;
    }

    /**
     * 发送锁屏通知
     */
    private void sendLockNotify(Context context, PushExtraEntity entity, long receive_time){
        Log.i(TAG, ":发送锁屏通知");
        PushLockEntity pushEntity = new PushLockEntity();
        pushEntity.entity = entity;
        pushEntity.receive_time = receive_time;

        // Acts only while the screen is locked: if the lock-screen message activity is already on
        // top, the message is posted to it on the global event bus; otherwise that activity is
        // started with it.
        if(AppHelper.getInstance().isLockScreen()){
            if(AppHelper.getInstance().isActivityOnTop("cn.obnotra.iov.app.car.LockScreenNotifyActivity")){
                CarImportMessagePushEvent messageEvent = new CarImportMessagePushEvent();
                messageEvent.entity = pushEntity;
                EventBusManager.global().post(messageEvent);
            }else{
                ActivityNavUser.getInstance().starLockMessageActivity(context, pushEntity);
            }
        }
    }

}
