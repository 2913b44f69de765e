package cn.obnotra.iov.app.share.listener;

/**
 * What a tap on each target of ShareUtils' share dialog does. A target a listener does not
 * override does nothing.
 */
public abstract class BaseShareListener {

    /**
     * To a friend in the app's chat.
     */
    public void shareToKartor() {
    }

    /**
     * As a new topic in discovery.
     */
    public void shareToFind() {
    }

    public void shareToWeiXin() {
    }

    public void shareToFriendCircle() {
    }

    public void shareToQQ() {
    }

    public void shareToQzone() {
    }

    public void shareToWeiBo() {
    }

    public void shareToSms() {
    }

    public void shareToCopyLink() {
    }
}
