/*
 * Holds notification preferences as a bitmask. Bit 0x01 is sound, 0x02 is vibrate and 0x04 is
 * no-disturb, and DEFAULT_ALL combines only sound and vibrate. ofUser builds an instance from the
 * user's stored settings, and parserSwitch tests whether every bit of a given mask is set.
 */
package cn.obnotra.iov.app.notification;

import android.content.Context;

import cn.obnotra.iov.app.util.SharedPreferencesUtils;

/**
 * 简单的信息类 保存通知设置参数
 */

public class KartorNotification {
    public static final String TAG ="KartorNotification";

    private final int DEFAULT_DISTURB_OUT_TIME = 7;

    //全关闭
    public static final int DEFAULT_NONE = 0x00;

    //声音开关
    public static final int DEFAULT_SOUND = 0x01;

    //震动开关
    public static final int DEFAULT_VIBRATE = 0x02;

    //都打开
    public static final int DEFAULT_ALL = 0x03;

    //免打扰开关
    public static final int DEFAULT_NO_DISTURB = 0x04;

    /**
     * Public and mutable; starts with no bits set.
     */
    public int defaults = DEFAULT_NONE;

    public int getDefaults() {
        return defaults;
    }

    /**
     * The settings the user chose (NewsNotificationActivity; "0" off, "1" on): sound and vibration
     * unless switched off, no-disturb once switched on.
     */
    public static KartorNotification ofUser(Context context, String userId) {
        KartorNotification notification = new KartorNotification();
        // Any stored value other than "0", including null, turns sound or vibration on. No-disturb
        // needs exactly "1". For example, sound "0", vibration null and disturb "1" give 0x02 |
        // 0x04 = 0x06.
        if (!"0".equals(SharedPreferencesUtils.getSoundMode(context, userId))) {
            notification.defaults |= DEFAULT_SOUND;
        }
        if (!"0".equals(SharedPreferencesUtils.getVibrationMode(context, userId))) {
            notification.defaults |= DEFAULT_VIBRATE;
        }
        if ("1".equals(SharedPreferencesUtils.getDisturbMode(context, userId))) {
            notification.defaults |= DEFAULT_NO_DISTURB;
        }
        return notification;
    }

    public boolean parserSwitch(int switcher){
        // True only if all bits of switcher are set. With defaults 0x01, parserSwitch(DEFAULT_ALL)
        // gives 0x01 & 0x03 = 0x01, so it returns false. parserSwitch(0) is always true.
        if ((defaults&switcher) == switcher){
            return true;
        }
        return false;
    }
}
