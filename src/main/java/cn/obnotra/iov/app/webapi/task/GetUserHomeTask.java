package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.UserAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.ArrayList;

/**
 * GET of another user's profile as their home page shows it.
 */
public class GetUserHomeTask extends AppServerRequest<GetUserHomeTask.QueryParams, Void, GetUserHomeTask.ResJO> {

    public GetUserHomeTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, UserAppServerUrl.GET_USER_HOME, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String friendUserId;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String uid;
            public String kartor;
            public String nickname;
            /**
             * 1 a man, 2 a woman.
             */
            public int sex;
            /**
             * As yyyy-MM-dd.
             */
            public String birthday;
            public String signature;
            public String email;
            public String province;
            public String city;
            /**
             * 1 when the user is the caller's friend.
             */
            public int isfriend;
            /**
             * The caller's remark for their friend.
             */
            public String remark;
            /**
             * The caller's conversation with their friend (friends only).
             */
            public String gid;
            /**
             * The user's cars.
             */
            public ArrayList<Car> cars;

            public static class Car {
                public String cid;
                public String plate;
                public String nickname;
            }
        }
    }
}
