/*
 * Uploads one local file as a multipart form and reports the url where the server stored it.
 * execute builds the query, wraps the path in an UploadRequest and queues it on the shared
 * VolleyRequestManager. The request builds its body from the file only when Volley asks for it. It
 * answers the UploadFileTaskCallback itself, through its delivery and cancel overrides, rather
 * than through an AppServerTaskCallback. mAnswered links those overrides, so a cancel that arrives
 * after a reply stays silent.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.callback.UploadFileTaskCallback;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * POST of one file as multipart form data (part "file"); the reply gives the url where the
 * server keeps it.
 */
public class UploadFileTask {

    public enum FileType {
        IMAGE
    }

    /**
     * The file is read when the request is sent; one that cannot be read ends in onFailure.
     */
    public HttpTaskHandle execute(boolean taskHasApiId, String userId, FileType fileType,
                                  String filePath, UploadFileTaskCallback callback) {
        QueryParams queryParams = new QueryParams();
        queryParams.userId = userId;
        queryParams.type = fileType.name().toLowerCase(Locale.US);

        // The path is only wrapped here, not opened, so a missing file fails later in getBody
        // rather than in execute.
        UploadRequest request = new UploadRequest(queryParams, new File(filePath), callback);
        VolleyRequestManager.getInstance().execute(taskHasApiId, request, null);
        return new HttpTaskHandle(request);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
        public String type;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String url;
        }
    }

    private static final class UploadRequest extends AppServerRequest<QueryParams, File, ResJO> {
        /**
         * The same boundary opens and closes the part in getBody and is announced by
         * getBodyContentType. All three must match for the server to split the body.
         */
        private static final String BOUNDARY = "----UploadFileTaskBoundary";

        private final UploadFileTaskCallback mCallback;
        /**
         * Set by either delivery, so that a later cancel does not also report onCancelled.
         */
        private boolean mAnswered;

        UploadRequest(QueryParams queryParams, File file, UploadFileTaskCallback callback) {
            // The AppServerTaskCallback slot is null. Results reach mCallback through
            // deliverResponse and deliverError below, which replace the inherited delivery without
            // calling it.
            super(Request.Method.POST, CommonDataServerUrl.UPLOAD_FILE, queryParams, true, file, ResJO.class, null);
            mCallback = callback;
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + BOUNDARY;
        }

        @Override
        public byte[] getBody() {
            // Example: for a 20000-byte file a.jpg, the body is the part header naming a.jpg, then
            // the bytes copied through the 8192-byte buffer in reads of at most 8192 each, then
            // CRLF and the boundary with its two closing dashes.
            File file = getBodyObject();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = new FileInputStream(file)) {
                out.write(("--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 only at end of file. Writing just count bytes keeps a short last
                // read from adding stale buffer data.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // Volley's dispatcher delivers this as the request's error.
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        }

        @Override
        protected void deliverResponse(ResJO response) {
            // Marked before the acceptResp check, so a callback that declines the reply still
            // keeps a later cancel quiet.
            mAnswered = true;
            if (!mCallback.acceptResp()) {
                return;
            }
            // A parsed reply that the server marks unsuccessful also counts as a failure, and no
            // url is passed on.
            if (response.isSuccess()) {
                mCallback.onSuccess(response.result.url);
            } else {
                mCallback.onFailure();
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            mAnswered = true;
            if (mCallback.acceptResp()) {
                mCallback.onFailure();
            }
        }

        /**
         * Volley delivers nothing for a cancelled request, so the callback hears of it here,
         * unless it was answered already.
         */
        @Override
        public void cancel() {
            // Taken before super.cancel(), because isCanceled() is true afterwards. A second
            // cancel, or one after a reply, finds pending false and reports nothing.
            boolean pending = !isCanceled() && !mAnswered;
            super.cancel();
            if (pending && mCallback.acceptResp()) {
                mCallback.onCancelled();
            }
        }
    }
}
