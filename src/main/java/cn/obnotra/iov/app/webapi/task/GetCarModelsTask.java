/*
 * Fetches the car model catalogue from CarAppServerUrl.GET_CAR_MODELS by GET. Only brand goes in
 * the query, with no session or user id, and false is passed as the fourth constructor argument
 * where the session-bearing tasks pass true.
 */
package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.car.typechoose.CarModelBean;
import cn.obnotra.iov.app.httpclient.appserver.AppServerTaskCallback;
import cn.obnotra.iov.app.httpclient.appserver.util.AppServerResJO;
import cn.obnotra.iov.app.webapi.url.CarAppServerUrl;
import cn.obnotra.iov.httpclient.appserver.AppServerRequest;

import com.android.volley.Request;

import java.util.List;

/**
 * GET of the car model catalogue: its brands, or with a brand that brand's models.
 */
public class GetCarModelsTask extends AppServerRequest<GetCarModelsTask.QueryParams, Void, GetCarModelsTask.ResJO> {

    public GetCarModelsTask(QueryParams queryParams, AppServerTaskCallback<QueryParams, Void, ResJO> taskCallback) {
        super(Request.Method.GET, CarAppServerUrl.GET_CAR_MODELS, queryParams, false, ResJO.class, taskCallback);
    }

    public static class QueryParams {
        /**
         * This is the only query field, and it carries no QueryParam annotation.
         */
        public String brand;
    }

    public static class ResJO extends AppServerResJO {
        public Result result;

        public static class Result {
            /**
             * Both lists are declared. Which one is filled depends on whether brand was sent, so
             * callers check each one for null.
             */
            public List<Brand> brands;
            public List<CarModelBean> models;
        }

        /**
         * A brand and the path of its picture.
         */
        public static class Brand {
            public String name;
            public String logo;
        }
    }
}
