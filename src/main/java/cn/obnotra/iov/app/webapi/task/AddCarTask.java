package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;
import cn.obnotra.iov.httpclient.util.annotation.QueryParam;

import com.android.volley.Request;

/**
 * POST adding a car to the user's cars, with its model and the data entered for its reminders;
 * the reply holds the new car's id. Times are in seconds, mileages in km.
 */
public class AddCarTask extends AppServerRequest<AddCarTask.QueryParams, AddCarTask.BodyJO, AddCarTask.ResJO> {

    public AddCarTask(QueryParams queryParams, BodyJO bodyJO,
                      AppServerTaskCallback<QueryParams, BodyJO, ResJO> taskCallback) {
        super(Request.Method.POST, CarAppServerUrl.ADD_CAR, queryParams, true, bodyJO, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        @QueryParam(key = "sid")
        public String sessionId;
        @QueryParam(key = "uid")
        public String userId;
    }

    public static class BodyJO {
        public String plate;
        public String modelid;
        public String modelname;
        public String gasno;
        public String din;
        public String dsn;
        /**
         * Where the car is registered.
         */
        public String city;
        public String citycode;
        /**
         * For the traffic violation queries: frame number (VIN), engine number, the number of
         * the vehicle licence.
         */
        public String vin;
        public String engine;
        public String drivingno;
        /**
         * The url of the licence picture uploaded, sent to review with the car.
         */
        public String licenseurl;
        /**
         * For the annual inspection reminder.
         */
        public String registertime;
        /**
         * For the insurance reminder.
         */
        public String insurance;
        public String bxcity;
        public String bxcitycode;
        public String bxexpiretime;
        /**
         * For the maintenance reminder: the total mileage, the mileage at the last maintenance,
         * the interval.
         */
        public String totalmile;
        public String repairmile;
        public String mmile;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public String cid;
        }
    }
}
