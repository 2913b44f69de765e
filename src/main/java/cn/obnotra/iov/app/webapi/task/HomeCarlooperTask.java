/*
 * Loads the discovery home's carlooper list with a POST whose query holds session, user, location,
 * search type, paging and region codes, and whose body is the filter string. process walks the
 * parsed list and removes each entry whose uid equals the logged-in user's id, so the caller's own
 * entry is dropped. The trimmed list object is then returned.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.discovery.carloopers.data.CarlooperInfo;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.webapi.url.DiscoveryAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;
import com.android.volley.ext.EnhancedRequest;
import com.android.volley.ext.ResponsePostProcessor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * POST for the carloopers of the discovery home near the user's located city. The body is the
 * "more" filter's JSON as it is ("" for the other filters). After parsing, the logged-in user is
 * taken out of the list.
 */
public class HomeCarlooperTask extends AppServerRequest<HomeCarlooperTask.QueryParams, String, HomeCarlooperTask.ResJO>
        implements ResponsePostProcessor<HomeCarlooperTask.QueryParams, String, HomeCarlooperTask.ResJO> {

    public HomeCarlooperTask(QueryParams queryParams, String majorFilter,
                             AppServerTaskCallback<QueryParams, String, ResJO> taskCallback) {
        // majorFilter becomes the request body as given; this class neither builds nor checks it.
        super(Request.Method.POST, DiscoveryAppServerUrl.HOME_CARLOOPERS, queryParams, true, majorFilter, ResJO.class, taskCallback);
    }

    @Override
    public ResJO process(EnhancedRequest<QueryParams, String, ResJO> request, ResJO responseObj) throws Throwable {
        if (responseObj.result != null) {
            String userId = AppHelper.getInstance().getUserId();
            // An Iterator is used because removing from an ArrayList inside a for-each loop throws
            // ConcurrentModificationException; iterator.remove deletes in place without that
            // exception.
            Iterator<CarlooperInfo> iterator = responseObj.result.iterator();
            while (iterator.hasNext()) {
                CarlooperInfo info = iterator.next();
                // Null entries and entries without a uid stay; if getUserId returns null, equals
                // is false for all and nothing is removed. For example, uids [u1, me, u2] with
                // user me leave [u1, u2].
                if (info != null && info.uid != null && info.uid.equals(userId)) {
                    iterator.remove();
                }
            }
        }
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
        public double lat;
        public double lng;
        /**
         * CarLooperFilter.CarlooperSearchType.getInt().
         */
        public int type;
        public String param;
        /**
         * 1 for a fresh load, 0 for the next page.
         */
        public int isfresh;
        public String city_code;
        public String province_code;
    }

    public static class ResJO extends AppServerResJO {
        public ArrayList<CarlooperInfo> result;
    }
}
