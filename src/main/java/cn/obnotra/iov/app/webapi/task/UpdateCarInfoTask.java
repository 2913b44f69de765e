package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST changing one of the user's cars: the fields sent (not null) replace those kept.
 */
public class UpdateCarInfoTask extends AppServerRequest<UpdateCarInfoTask.QueryParams, UpdateCarInfoTask.BodyJO, AppServerResJO> {

    public UpdateCarInfoTask(QueryParams queryParams, BodyJO bodyJO,
                             AppServerTaskCallback<QueryParams, BodyJO, AppServerResJO> taskCallback) {
        super(Request.Method.POST, CarAppServerUrl.UPDATE_CAR, queryParams, true, bodyJO, AppServerResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    /**
     * isdefault: "1" makes the car the user's default car; plate "" for a car without plates;
     * registertime in seconds; wzname, wzcode: the violation query's city, and classno, engineno,
     * registno: the tails of the frame, engine and registration numbers that its query takes.
     */
    public static class BodyJO {
        public String cid;
        public String nickname;
        public String plate;
        public String model;
        public String modelid;
        public String mmile;
        public String gasno;
        public String owner;
        public String vin;
        public String engine;
        public String registertime;
        public String wzname;
        public String wzcode;
        public String classno;
        public String engineno;
        public String registno;
        public String isdefault;
    }
}
