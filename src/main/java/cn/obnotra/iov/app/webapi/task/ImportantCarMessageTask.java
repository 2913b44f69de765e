/*
 * Fetches the latest important message for each of the user's cars with a POST that carries
 * session and user in the query and an empty body object. Each reply item names its car by carid
 * and holds the message text, its prefix and a read flag.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;

/**
 * POST asking for the latest important message of each of the user's cars.
 */
public class ImportantCarMessageTask extends AppServerRequest<ImportantCarMessageTask.QueryParams,
        ImportantCarMessageTask.BodyJO, ImportantCarMessageTask.ResJO> {

    public ImportantCarMessageTask(QueryParams queryParams, BodyJO bodyJO,
                                   AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, CarAppServerUrl.IMPORTANT_CAR_MESSAGE, queryParams, true, bodyJO, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    /**
     * Has no fields; the POST constructor still takes a body argument, and this one carries
     * nothing.
     */
    public static class BodyJO {
    }

    public static class ResJO extends AppServerResJO {
        public List<Result> result;
    }

    /**
     * Declared beside ResJO rather than inside it; one item per car, keyed by carid.
     */
    public static class Result {
        public String carid;
        /**
         * The prefix shown before the message, such as a warning's kind.
         */
        public String type;
        public String text;
        /**
         * 2 while the message is unread.
         */
        public int isread;
    }
}
