/*
 * Builds a GET for a list of KplayAudio items. The session and user ids are sent as sid and uid,
 * and the reply's result is parsed into that list.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.kplay.model.KplayAudio;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;

/**
 * GET of a list of music (the channels or the user's favourites, by url).
 */
public class GetKplayAudioListTask extends AppServerRequest<GetKplayAudioListTask.QueryParams, Void, GetKplayAudioListTask.ResJO> {

    /**
     * The url comes from the caller rather than a constant, so one class serves each audio-list
     * address that answers with this same reply shape.
     */
    public GetKplayAudioListTask(String url, QueryParams queryParams,
                                 AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, url, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Gson leaves result null when the reply omits it, so check before reading the list.
         */
        public List<KplayAudio> result;
    }
}
