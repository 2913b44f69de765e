package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST of a car event that the day report reminds of: annual inspection, maintenance or
 * insurance. Only the fields of the event set are sent; times are timestamps in seconds.
 */
public class UpdateDayReportNotifyTask extends AppServerRequest<UpdateDayReportNotifyTask.QueryParams, UpdateDayReportNotifyTask.BodyJO, UpdateDayReportNotifyTask.ResJO> {

    public UpdateDayReportNotifyTask(QueryParams queryParams, BodyJO bodyJO,
                                     AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, CarAppServerUrl.UPDATE_CAR_EVENT, queryParams, true, bodyJO, ResJO.class, taskCallback);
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
         * CarConstants.OPT_ALREADY: the event has been done.
         */
        public String opt;
        /**
         * Annual inspection: its date and the date the next one is due.
         */
        public String nsthistime;
        public String nsexpiretime;
        /**
         * Maintenance: its date, the mileage then, a note.
         */
        public String repairtime;
        public String repairmile;
        public String repairdec;
        /**
         * Insurance: its date, the insurer, its expiry, the city insured in and that city's code.
         */
        public String bxthistime;
        public String insurance;
        public String bxexpiretime;
        public String bxcity;
        public String bxcitycode;
    }

    public static class ResJO extends AppServerResJO {
    }
}
