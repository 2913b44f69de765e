/*
 * Bus event holding one int status, fixed at construction and read by subscribers through
 * getStatus.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * The command channel's status changed.
 */
public class CmdChannelStatusChangeEvent {
    private final int mStatus;

    public CmdChannelStatusChangeEvent(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
