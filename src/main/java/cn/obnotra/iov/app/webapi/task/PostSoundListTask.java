/*
 * Builds a POST to CommonDataServerUrl.POST_SOUND_LIST whose body lists push sound file names, and
 * reads the reply as a bare AppServerResJO with no result field of its own. Fill QueryParams and
 * BodyJO before constructing, because the constructor hands both to AppServerRequest at once.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;

import java.util.List;

/**
 * POST telling the server which push sound files the phone already has.
 */
public class PostSoundListTask extends AppServerRequest<PostSoundListTask.QueryParams, PostSoundListTask.BodyJO, AppServerResJO> {

    public PostSoundListTask(QueryParams queryParams, BodyJO bodyJO,
                             AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        // The url is fixed here, unlike tasks that take it from the caller.
        super(Request.Method.POST, CommonDataServerUrl.POST_SOUND_LIST, queryParams, true, bodyJO, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        public String uid;
        public String sid;
    }

    public static class BodyJO {
        /**
         * The files' names.
         */
        public List<String> files;
    }
}
