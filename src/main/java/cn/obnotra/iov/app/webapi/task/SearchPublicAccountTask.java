/*
 * Asks by GET for the public accounts that match a keyword and filters, and reads the reply into
 * ResJO. The ids go under sid and uid; keyword, distance, type and sort are plain strings with no
 * key annotation. The matches come back in Result.list, each as a PublicAccount with publicid,
 * name and desc.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.ChatAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the public accounts matching a name and the filters of PublicConditionListFragment.
 */
public class SearchPublicAccountTask extends AppServerRequest<SearchPublicAccountTask.QueryParams, Void, SearchPublicAccountTask.ResJO> {

    public SearchPublicAccountTask(QueryParams queryParams,
                                   AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        // No body is passed; the body type is Void.
        super(Request.Method.GET, ChatAppServerUrl.SEARCH_PUBLIC_ACCOUNT, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String keyword;
        public String distance;
        public String type;
        public String sort;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * list stays null when the reply has no list in it, so an empty search and a missing
             * field can look different to a caller.
             */
            public ArrayList<PublicAccount> list;
        }

        public static class PublicAccount {
            public String publicid;
            public String name;
            public String desc;
        }
    }
}
