/*
 * Fetches car cid's drive report from CarAppServerUrl.GET_CAR_REPORT by GET. Its process step, as
 * a ResponsePostProcessor, stores the reply's mileage and warnings in SharedPreferences under the
 * car id from the query, then returns the reply unchanged. This lets the day report read those
 * values without a new request.
 */
package cn.obnotra.iov.app.webapi.task;

import android.content.Context;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.report.bean.ReportDayBean;
import cn.obnotra.iov.app.report.bean.Warn;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.util.ArrayList;

/**
 * GET of a car's drive report: the days it was driven, the cost of each month driven, its total
 * mileage and its warnings. The mileage and the warnings are kept for the day report
 * (SharedPreferencesUtils).
 */
public class GetCarReportTask extends AppServerRequest<GetCarReportTask.QueryParams, Void, GetCarReportTask.ResJO>
        implements ResponsePostProcessor<GetCarReportTask.QueryParams, Void, GetCarReportTask.ResJO> {

    public GetCarReportTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_REPORT, queryParams, true, ResJO.class, taskCallback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO responseObj) throws Throwable {
        // The application context from AppHelper is used because process has no context of its
        // own.
        Context context = AppHelper.getInstance().getContext();
        String carId = request.getQueryParams().cid;
        // result is read without a null check: a reply with no result throws NullPointerException
        // here, and nothing is saved. The mileage is stored as the string it came in.
        SharedPreferencesUtils.saveReportCurrentMile(context, carId, responseObj.result.mile);
        // The warnings are saved after the mileage, under the same car id.
        SharedPreferencesUtils.saveKartorReportWarn(context, carId, responseObj.result.warns);
        return responseObj;
    }

    @Override
    public boolean throwProcessError() {
        // This gives false for throwProcessError, the switch that EnhancedRequest reads for errors
        // thrown by process.
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
        public String cid;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * Oldest first.
             */
            public ArrayList<ReportDayBean> days;
            /**
             * Each Month pairs a year and a month with its cost. For example, year 2, month 3,
             * money 120.5 is one entry.
             */
            public ArrayList<Month> months;
            /**
             * The car's total mileage now, km.
             */
            public String mile;
            public ArrayList<Warn> warns;
        }

        /**
         * A month driven (1 to 12) and its cost, yuan.
         */
        public static class Month {
            public int year;
            public int month;
            /**
             * The cost is a double; money values keep their fractions.
             */
            public double money;
        }
    }
}
