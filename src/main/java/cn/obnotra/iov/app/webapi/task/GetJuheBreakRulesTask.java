package cn.obnotra.iov.app.webapi.task;

import cn.obnotra.iov.app.httpclient.appserver.util.QueryParamBuilder;
import cn.obnotra.iov.app.httpclient.json.JsonGetTask;
import cn.obnotra.iov.app.webapi.url.CommonDataServerUrl;

import java.util.List;
import java.util.Map;

/**
 * GET of a car's traffic violations from the outside violation query service, for one plate.
 * The service answers error_code 0 when the query went through.
 */
public class GetJuheBreakRulesTask extends JsonGetTask<GetJuheBreakRulesTask.BreakRulesQueryBean, GetJuheBreakRulesTask.ResJO> {

    private final String mPlate;

    public GetJuheBreakRulesTask(String plate) {
        mPlate = plate;
    }

    @Override
    public String getUrl() {
        return CommonDataServerUrl.JUHE_BREAK_RULES;
    }

    @Override
    public Map<String, String> processQueryParams(BreakRulesQueryBean queryParams) {
        return QueryParamBuilder.create()
                .put("key", queryParams.key)
                .put("city", queryParams.city)
                .put("hphm", mPlate)
                .put("engineno", queryParams.engineno)
                .put("classno", queryParams.classno)
                .build();
    }

    /**
     * What the city's query asks for besides the plate. engineno and classno are the tails of the
     * engine and frame numbers that the city wants, null where it wants none.
     */
    public static class BreakRulesQueryBean {
        /**
         * The service's app key.
         */
        public String key;
        /**
         * The service's code of the city.
         */
        public String city;
        public String engineno;
        public String classno;
    }

    public static class ResJO {
        public int error_code;
        public String reason;
        public Result result;

        public static class Result {
            public List<BreakRule> lists;
        }

        public static class BreakRule {
            public String date;
            public String area;
            public String act;
            public String fen;
            public String money;
            public String handled;
        }
    }
}
