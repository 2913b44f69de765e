package cn.obnotra.iov.app.webapi.callback;

/**
 * Answer of UploadFileTask. Nothing is called back while acceptResp() is false.
 */
public interface UploadFileTaskCallback {

    /**
     * @param url where the server keeps the uploaded file
     */
    void onSuccess(String url);

    /**
     * The server refused the file, or it could not be sent.
     */
    void onFailure();

    /**
     * The upload was cancelled through its HttpTaskHandle before it was answered.
     */
    void onCancelled();

    boolean acceptResp();
}
