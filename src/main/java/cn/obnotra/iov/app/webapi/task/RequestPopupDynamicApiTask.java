package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET of an api that a popup names by its url (a path on the app server or a full url), with
 * the popup's parameters as they are as the query.
 */
public class RequestPopupDynamicApiTask extends AppServerRequest<Map<String, String>, Void, AppServerResJO> {

    public RequestPopupDynamicApiTask(String url, Map<String, String> queryParams,
                                      AppServerTaskCallback<Map<String, String>, Void, AppServerResJO> taskCallback) {
        super(Request.Method.GET, url, queryParams, true, AppServerResJO.class, taskCallback);
    }

    @Override
    protected Map<String, String> buildQueryParams(Map<String, String> queryParams) {
        return new LinkedHashMap<>(queryParams);
    }
}
