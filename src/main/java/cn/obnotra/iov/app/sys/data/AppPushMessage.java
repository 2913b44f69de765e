package cn.obnotra.iov.app.sys.data;

/**
 * A push message shown inside the app.
 */
public class AppPushMessage {
    public String title;
    public String content;
}
