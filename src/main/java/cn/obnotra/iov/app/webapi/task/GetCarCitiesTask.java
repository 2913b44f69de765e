package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;

import java.util.List;

/**
 * GET of the provinces and cities a car's violations can be queried in.
 */
public class GetCarCitiesTask extends AppServerRequest<Void, Void, GetCarCitiesTask.ResJO> {

    public GetCarCitiesTask(AppServerTaskCallback<Void, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_CITIES, null, false, ResJO.class, taskCallback);
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            public List<Province> provinces;
        }

        public static class Province {
            public String name;
            public String acronym;
            public List<City> cities;
        }

        /**
         * vin, ein and rin: the trailing characters of the frame, engine and registration
         * numbers the city's query needs (0 none).
         */
        public static class City {
            public String city;
            public String citycode;
            public int vin;
            public int ein;
            public int rin;
        }
    }
}
