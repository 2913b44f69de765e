package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;

/**
 * GET of the dynamic domain config from the environment's config url (gurl). With a cached
 * config, its hash and id go along; a reply without result means the cached one still holds.
 */
public class DynamicDomainGetTask extends AppServerRequest<DynamicDomainGetTask.QueryParams, Void, DynamicDomainGetTask.ResJO> {

    public DynamicDomainGetTask(QueryParams queryParams,
                                AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback, String gurl) {
        super(Request.Method.GET, gurl, queryParams, true, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        public String sid;
        public String uid;
        public String confighash;
        public String configid;
    }

    public static class ResJO extends AppServerResJO {
        public DynamicDomainConfigData result;
    }

    public static class DynamicDomainConfigData {
        public String configid;
        public String confighash;
        /**
         * The app server's base url, e.g. http://host:port.
         */
        public String appserver;
    }
}
