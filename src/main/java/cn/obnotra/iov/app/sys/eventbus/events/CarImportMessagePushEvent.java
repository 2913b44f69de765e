package cn.obnotra.iov.app.sys.eventbus.events;

import cn.obnotra.iov.app.push.model.PushLockEntity;

/**
 * Posted when an important car message arrives while the lock-screen message screen is on top.
 */
public class CarImportMessagePushEvent {
    public PushLockEntity entity;
}
