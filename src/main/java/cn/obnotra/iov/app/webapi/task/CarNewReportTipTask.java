/*
 * GET of the day report reminders for one car, named by cid. The reply's result is parsed straight
 * into a ReportTipData, so the callback reads the reminders without further decoding.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.report.bean.ReportTipData;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * GET of a car's day report reminders.
 */
public class CarNewReportTipTask extends AppServerRequest<CarNewReportTipTask.QueryParams, Void, CarNewReportTipTask.ResJO> {

    public CarNewReportTipTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_REPORT_TIP, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String cid;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * Typed as the shared ReportTipData bean rather than a nested Result class, so the reply's
         * shape follows that bean.
         */
        public ReportTipData result;
    }
}
