/*
 * Pages through the apps that can be added to car cid in a given city and province, with a GET to
 * CarAppServerUrl.CAR_APP_LIST. Each result item wraps a CarAppInfo.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.applicationopen.model.CarAppInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

import java.util.List;

/**
 * GET of a page of the apps that can be added to a car, in a city.
 */
public class GetAllApplicationTask extends AppServerRequest<GetAllApplicationTask.QueryParams, Void, GetAllApplicationTask.ResJO> {

    public GetAllApplicationTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.CAR_APP_LIST, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String cid;
        /**
         * From 1.
         */
        public int page;
        /**
         * This is the page size. With page 2 and size 20, the page covers the 21st to 40th app.
         */
        public int size;
        public String citycode;
        public String provincecode;
    }

    public static class ResJO extends AppServerResJO {
        public List<ResultItem> result;

        public static class ResultItem {
            /**
             * Each item wraps the app in info rather than being a CarAppInfo itself, so callers
             * unwrap it.
             */
            public CarAppInfo info;
        }
    }
}
