package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST for the shareable page of one of a car's drive reports: its url, picture and texts.
 */
public class CarReportShareTask extends AppServerRequest<CarReportShareTask.QueryParams, CarReportShareTask.BodyJO, CarReportShareTask.ResJO> {

    public CarReportShareTask(QueryParams queryParams, BodyJO body,
                              AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, CarAppServerUrl.CAR_REPORT_SHARE, queryParams, true, body, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public String cid;
        /**
         * 1 the day report, 2 the month report, 3 the year report.
         */
        public int type;
        /**
         * The report's start, in seconds.
         */
        public long start;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * The share's id and its page.
             */
            public String id;
            public String url;
            public String pic;
            public String title;
            public String content;
            /**
             * The text sent by SMS, with the page's url.
             */
            public String smscontent;
        }
    }
}
