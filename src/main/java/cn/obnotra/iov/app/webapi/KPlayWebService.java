/*
 * Fetches music lists and clears favourites on the app server. The two list methods differ only in
 * the URL constant they pass to a shared private helper. That helper builds the session query and
 * runs a GetKplayAudioListTask. Clearing favourites sends the same user and session query with its
 * own task. Every request is run through VolleyRequestManager with true as the first argument, and
 * results come back through the callbacks. init must come first.
 */
package cn.obnotra.iov.app.webapi;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerGetTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.task.ClearKplayFavouriteTask;
import cn.obnotra.iov.app.webapi.task.GetKplayAudioListTask;
import cn.obnotra.iov.app.webapi.url.KPlayAppServerUrl;
import cn.obnotra.iov.httpclient.volley.VolleyRequestManager;

/**
 * Singleton facade over the app server's calls; results come back only through the callbacks.
 */
public final class KPlayWebService extends WebService {
    private static KPlayWebService sInstance;

    private KPlayWebService(Context context) {
        super(context);
    }

    public static KPlayWebService getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            throw new RuntimeException(":必须先调用init方法");
        }
    }

    /**
     * Keeps the application context, and a repeated init replaces the instance.
     */
    public static void init(Context context) {
        sInstance = new KPlayWebService(context.getApplicationContext());
    }

    /**
     * Fetches the music channels.
     */
    public void getChannelList(AppServerGetTaskCallback<GetKplayAudioListTask.QueryParams, GetKplayAudioListTask.ResJO> callback) {
        // Shares getAudioList with getFavouriteList. Only the URL differs, so both replies are
        // parsed into the same GetKplayAudioListTask.ResJO.
        getAudioList(KPlayAppServerUrl.CHANNEL_LIST, callback);
    }

    /**
     * Fetches the user's favourite music.
     */
    public void getFavouriteList(AppServerGetTaskCallback<GetKplayAudioListTask.QueryParams, GetKplayAudioListTask.ResJO> callback) {
        getAudioList(KPlayAppServerUrl.FAVOURITE_LIST, callback);
    }

    /**
     * The url decides which list the server returns. The query holds only the session and user
     * ids, both read at call time.
     */
    private void getAudioList(String url,
                              AppServerGetTaskCallback<GetKplayAudioListTask.QueryParams, GetKplayAudioListTask.ResJO> callback) {
        final GetKplayAudioListTask.QueryParams queryParams = new GetKplayAudioListTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final GetKplayAudioListTask task = new GetKplayAudioListTask(url, queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }

    /**
     * Removes all of the user's favourite music.
     */
    public void clearFavourites(AppServerGetTaskCallback<ClearKplayFavouriteTask.QueryParams, AppServerResJO> callback) {
        // The request sends only the user and session ids, with no list of items. Its reply is the
        // generic AppServerResJO, not a list.
        final ClearKplayFavouriteTask.QueryParams queryParams = new ClearKplayFavouriteTask.QueryParams();
        queryParams.sessionId = getSessionId();
        queryParams.userId = getUserId();

        final ClearKplayFavouriteTask task = new ClearKplayFavouriteTask(queryParams, callback);
        VolleyRequestManager.getInstance().execute(true, task, null);
    }
}
