package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.GroupAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of the user's cars that send their messages to a group, each with the permission template
 * that says which messages.
 */
public class GetUserCarGroupMessageTask extends AppServerRequest<GetUserCarGroupMessageTask.QueryParams, Void, GetUserCarGroupMessageTask.ResJO> {

    public GetUserCarGroupMessageTask(QueryParams queryParams,
                                      AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, GroupAppServerUrl.USER_CAR_GROUP_MESSAGE, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String gid;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public ArrayList<Cars> cars;

            /**
             * A car in the group: its id, plate and nickname, and the name of its permission
             * template.
             */
            public static class Cars {
                public String cid;
                public String plate;
                public String nickname;
                public String templatename;
            }
        }
    }
}
