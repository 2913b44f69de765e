/*
 * GET of car positions. Without gid the reply lists the user's own cars; with a gid it lists the
 * cars of that conversation's members. Each item pairs a car id with a latitude and a longitude.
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
 * GET of the last known position (WGS-84) of each of the user's cars, or with gid of each car of
 * the conversation's members.
 */
public class CarsLocationTask extends AppServerRequest<CarsLocationTask.QueryParams, Void, CarsLocationTask.ResJO> {

    public CarsLocationTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.CARS_LOCATION, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        /**
         * Optional: leave it null to get the user's own cars, or set it to a conversation id to
         * get its members' cars.
         */
        public String gid;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * One ResultItem per car; ResultItem sits beside Result in ResJO, not inside it.
             */
            public List<ResultItem> items;
        }

        public static class ResultItem {
            public String cid;
            public double lat;
            public double lng;
        }
    }
}
