package cn.obnotra.iov.app.push.model;

import java.io.Serializable;

/**
 * A push message as the push channels deliver it: JSON that Gson maps onto these fields.
 */
public class PushExtraEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final int FLAG_ON = 1;

    /**
     * The message id; a user is shown each id once.
     */
    public String id;
    /**
     * The kind of message; 17, 18 and 19 are chat messages, grouped per chat_id.
     */
    public int msg_type;
    public String chat_id;
    /**
     * The text the notification shows.
     */
    public String text;
    /**
     * The page opened when the notification is clicked.
     */
    public String url;
    /**
     * When the server sent the message, in milliseconds.
     */
    public String send_time;
    /**
     * The sound file to play, e.g. "ding.mp3"; "default" or empty for the system sound.
     */
    public String sound;
    /**
     * Seconds after send_time in which the sound is still played; -1 for no limit.
     */
    public String sound_timeout;
    /**
     * The count shown on the launcher icon.
     */
    public int badge;
    /**
     * 1 when the message must make no sound or vibration.
     */
    public int no_disturb;
    /**
     * 1 when the message is also shown on the lock screen.
     */
    public int lock_notify;
    /**
     * 1 for a test push, which is never shown.
     */
    public int is_test;

    public boolean isNoDisturb() {
        return no_disturb == FLAG_ON;
    }

    public boolean isLockNotification() {
        return lock_notify == FLAG_ON;
    }

    public boolean isTest() {
        return is_test == FLAG_ON;
    }
}
