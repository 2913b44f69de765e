package cn.obnotra.iov.app.notification;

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
     * Bit mask of the DEFAULT_* flags. SOUND | VIBRATE equals DEFAULT_ALL.
     */
    public int defaults = DEFAULT_NONE;

    public int getDefaults() {
        return defaults;
    }

    /**
     * True only when all bits of switcher are set. With defaults 0x01, DEFAULT_ALL gives false and
     * DEFAULT_NONE always gives true.
     */
    public boolean parserSwitch(int switcher){
        if ((defaults&switcher) == switcher){
            return true;
        }
        return false;
    }
}
