package cn.obnotra.iov.app.push.model;

import java.io.Serializable;

/**
 * A push message shown on the lock screen, with when it was received.
 */
public class PushLockEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public PushExtraEntity entity;
    /**
     * When the message was received, in milliseconds.
     */
    public long receive_time;
}
