/*
 * Sends the stats text as the raw body of a POST and reduces the outcome to success or failure.
 * execute puts the user id in the query and builds an anonymous AppServerRequest. Its callback
 * forwards to the UploadKartorStatsFileCallback, and it declares plain text as the content type.
 * The request is queued on the shared VolleyRequestManager and returned inside an HttpTaskHandle.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.app.webapi.callback.UploadKartorStatsFileCallback;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

import com.android.volley.Request;

/**
 * POST of the collected usage stats, the text of the stats file as the raw body.
 */
public class UploadKartorStatsFileTask {

    public HttpTaskHandle execute(boolean taskHasApiId, String userId, String info,
                                  final UploadKartorStatsFileCallback callback) {
        QueryParams queryParams = new QueryParams();
        queryParams.userId = userId;

        AppServerRequest<QueryParams, String, AppServerResJO> request = new AppServerRequest<QueryParams, String, AppServerResJO>(
                Request.Method.POST, CommonDataServerUrl.UPLOAD_KARTOR_STATS_FILE, queryParams, true, info,
                AppServerResJO.class, new AppServerTaskCallback<QueryParams, String, AppServerResJO>() {
                    @Override
                    public void onSuccess(QueryParams params, String body, AppServerResJO resJO) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(QueryParams params, String body, AppServerResJO resJO) {
                        callback.onFailure();
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onFailure();
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "text/plain; charset=utf-8";
            }
        };
        VolleyRequestManager.getInstance().execute(taskHasApiId, request, null);
        return new HttpTaskHandle(request);
    }

    public static class QueryParams {
        @QueryParam(key = "uid")
        public String userId;
    }
}
