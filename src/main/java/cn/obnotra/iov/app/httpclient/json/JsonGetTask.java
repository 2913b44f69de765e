package cn.obnotra.iov.app.httpclient.json;

import cn.obnotra.iov.app.httpclient.task.HttpTaskHandle;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.ext.EnhancedRequest;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

/**
 * A GET request to a JSON service outside the app server: the subclass gives the full url and
 * the query's pairs, and the reply is mapped onto R as the subclass names it.
 */
public abstract class JsonGetTask<Q, R> {

    public abstract String getUrl();

    public abstract Map<String, String> processQueryParams(Q queryParams);

    /**
     * R as the subclass names it.
     */
    @SuppressWarnings("unchecked")
    public Class<R> getResClass() {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<R>) type.getActualTypeArguments()[1];
    }

    public HttpTaskHandle execute(boolean hasApiId, Q queryParams, final JsonGetTaskCallback<Q, R> callback) {
        EnhancedRequest<Q, Void, R> request = new EnhancedRequest<Q, Void, R>(Request.Method.GET,
                getUrl(), queryParams, null, getResClass()) {
            @Override
            protected Map<String, String> getQueryMap() {
                return processQueryParams(getQueryParams());
            }

            @Override
            protected void deliverResponse(R response) {
                callback.onSuccess(getQueryParams(), response);
            }

            @Override
            public void deliverError(VolleyError error) {
                callback.onError(error.getCause() != null ? error.getCause() : error);
            }
        };
        request.setShouldCache(false);
        VolleyRequestManager.getInstance().execute(hasApiId, request, null);
        return new HttpTaskHandle(request);
    }
}
