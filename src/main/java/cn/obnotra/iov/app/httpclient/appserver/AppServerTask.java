package cn.obnotra.iov.app.httpclient.appserver;

import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

/**
 * A GET request to the app server described by its class: AppServerTaskManager creates it, asks
 * it for the url and the query's pairs, and maps the reply onto R.
 */
public abstract class AppServerTask<Q, R extends AppServerResJO> {

    public abstract String getUrl();

    public abstract Map<String, String> processQueryParams(Q queryParams);

    public boolean needChecksum() {
        return false;
    }

    /**
     * R as the subclass names it.
     */
    @SuppressWarnings("unchecked")
    public Class<R> getResClass() {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        return (Class<R>) type.getActualTypeArguments()[1];
    }
}
