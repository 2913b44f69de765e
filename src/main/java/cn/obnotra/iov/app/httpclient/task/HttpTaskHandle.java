package cn.obnotra.iov.app.httpclient.task;

import com.android.volley.Request;

/**
 * Lets a caller cancel a request it started; a cancelled request calls back nothing.
 */
public final class HttpTaskHandle {
    private final Request<?> mRequest;

    public HttpTaskHandle(Request<?> request) {
        mRequest = request;
    }

    public void cancel() {
        mRequest.cancel();
    }

    public boolean isCancelled() {
        return mRequest.isCanceled();
    }
}
