package cn.obnotra.iov.app.webapi.callback;

/**
 * Answer of UploadKartorStatsFileTask.
 */
public interface UploadKartorStatsFileCallback {

    void onSuccess();

    /**
     * The server refused the stats, or they could not be sent.
     */
    void onFailure();
}
