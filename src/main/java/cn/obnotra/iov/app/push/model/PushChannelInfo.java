package cn.obnotra.iov.app.push.model;

/**
 * What one push channel's registration gave: the alias and token, or the reason it failed.
 */
public class PushChannelInfo {
    public String alias;
    public String token;
    public String error;

    public PushChannelInfo(String alias, String token) {
        this.alias = alias;
        this.token = token;
    }

    public PushChannelInfo(String error) {
        this.error = error;
    }
}
