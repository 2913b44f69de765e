package cn.obnotra.iov.app.push.model;

/**
 * The push channels' registrations, sent to the server with the app token.
 */
public class PushInfo {
    public PushChannelInfo jpush;
    public PushChannelInfo umeng;
}
