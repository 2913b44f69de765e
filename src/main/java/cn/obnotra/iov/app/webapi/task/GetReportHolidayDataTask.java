package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;
import com.google.gson.JsonElement;

/**
 * GET of the holidays the car usage report knows. The stamp of the saved holidays goes along; a
 * reply without result means they still hold, otherwise the new ones are saved with their stamp.
 */
public class GetReportHolidayDataTask extends AppServerRequest<GetReportHolidayDataTask.QueryParams, Void, GetReportHolidayDataTask.ResJO>
        implements ResponsePostProcessor<GetReportHolidayDataTask.QueryParams, Void, GetReportHolidayDataTask.ResJO> {

    public GetReportHolidayDataTask(QueryParams queryParams,
                                    AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CommonDataServerUrl.GET_REPORT_HOLIDAY_DATA, queryParams, true, ResJO.class, taskCallback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO responseObj) throws Throwable {
        if (responseObj.result != null) {
            SharedPreferencesUtils.saveReportHolidayData(AppHelper.getInstance().getContext(),
                    responseObj.result.info, String.valueOf(responseObj.result.data));
        }
        return responseObj;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class QueryParams {
        /**
         * The stamp of the saved holidays; null before the first.
         */
        public String info;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String info;
            public JsonElement data;
        }
    }
}
