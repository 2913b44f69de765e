package cn.obnotra.iov.app.httpclient.json;

/**
 * Answer of a JsonGetTask: onSuccess with the mapped reply, onError when no reply could be had
 * or read. Whether the reply reports success is for the caller to judge.
 */
public interface JsonGetTaskCallback<Q, R> {

    void onSuccess(Q queryParams, R resJO);

    void onError(Throwable error);
}
