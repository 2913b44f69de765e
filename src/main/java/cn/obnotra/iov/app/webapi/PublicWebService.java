/*
 * Builds the public-account search and hands it to the shared VolleyRequestManager as a task,
 * through a single instance that init must create before getInstance is used. Each search reads
 * the current user and session ids, and its result reaches the caller only through the callback.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.webapi.task.SearchPublicAccountTask;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Singleton facade over the app server's calls; results come back only through the callbacks.
 */
public final class PublicWebService extends WebService {
    private static PublicWebService sInstance;

    private PublicWebService(Context context) {
        super(context);
    }

    public static PublicWebService getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            // getInstance never creates the instance, so any call made before init ends in this
            // exception.
            throw new RuntimeException(":必须先调用init方法");
        }
    }

    public static void init(Context context) {
        // Each call replaces the held instance, and only the application context is kept, so an
        // Activity passed in is not held on to.
        sInstance = new PublicWebService(context.getApplicationContext());
    }

    /**
     * Searches the public accounts by name (null for all) and the filter values of
     * PublicConditionListFragment.
     */
    public void searchPublicAccount(String keyword, String distance, String type, String sort,
                                    AppServerGetTaskCallback<SearchPublicAccountTask.QueryParams, SearchPublicAccountTask.ResJO> callback) {
        SearchPublicAccountTask.QueryParams queryParams = new SearchPublicAccountTask.QueryParams();
        queryParams.userId = getUserId();
        queryParams.sessionId = getSessionId();
        queryParams.keyword = keyword;
        queryParams.distance = distance;
        queryParams.type = type;
        queryParams.sort = sort;

        SearchPublicAccountTask task = new SearchPublicAccountTask(queryParams, callback);
        // true is fixed as execute's first argument and null as its third, whereas most
        // UserWebService calls let the caller choose the first.
        VolleyRequestManager.getInstance().execute(true, task, null);
    }
}
