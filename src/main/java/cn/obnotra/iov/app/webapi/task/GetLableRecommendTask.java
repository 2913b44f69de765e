/*
 * Fetches the recommended labels with a GET carrying the session and user ids, and parses them
 * into a list of Lables. As its own post-processor, it writes that list back out as JSON into
 * shared preferences. process returns the same reply object, so the caller still gets the parsed
 * list.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.obnotra.iov.app.webapi.bean.Lables;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.util.ArrayList;

/**
 * GET of the labels the server recommends for new topics. After parsing, they are kept in
 * preferences for the publish screen.
 */
public class GetLableRecommendTask extends AppServerRequest<GetLableRecommendTask.QueryParams, Void, GetLableRecommendTask.ResJO>
        implements ResponsePostProcessor<GetLableRecommendTask.QueryParams, Void, GetLableRecommendTask.ResJO> {

    public GetLableRecommendTask(QueryParams queryParams,
                                 AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, DiscoveryAppServerUrl.LABLE_RECOMMEND, queryParams, true, ResJO.class, taskCallback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, Void, ResJO> request, ResJO responseObj) throws Throwable {
        // Only result is re-serialized with MyJsonUtils, so the stored text holds the label list
        // alone, not the base reply fields around it.
        SharedPreferencesUtils.saveLableRecommend(AppHelper.getInstance().getContext(),
                MyJsonUtils.beanToJson(responseObj.result));
        return responseObj;
    }

    @Override
    public boolean throwProcessError() {
        return false;
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class ResJO extends AppServerResJO {
        /**
         * A reply without a result field leaves this null, and that null is what reaches
         * beanToJson in process.
         */
        public ArrayList<Lables> result;
    }
}
