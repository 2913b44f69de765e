package cn.obnotra.iov.app.httpclient.appserver;

/**
 * Answer of an app server request: onSuccess for a reply with code 0, onFailure for the server's
 * refusal, onError when no reply could be had or read.
 */
public interface AppServerTaskCallback<Q, B, R> {

    void onSuccess(Q queryParams, B body, R resJO);

    void onFailure(Q queryParams, B body, R resJO);

    void onError(Throwable error);

    /**
     * False drops the reply unseen, e.g. once the screen that asked is destroyed.
     */
    default boolean acceptResp() {
        return true;
    }
}
