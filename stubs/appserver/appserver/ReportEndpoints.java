// Part of the app server stand-in (see AppServer): the drive reports' endpoints.
package appserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class ReportEndpoints {
    private static final String[] PERIOD_FORMATS = {"yyyy年M月d日", "yyyy年M月", "yyyy年"};

    static void register(AppServer server, ServerState state) {
        // The shareable page of one of the user's car's reports: type 1 day, 2 month, 3 year,
        // from start (seconds). The same report keeps its share id.
        server.handle("/car/report/share", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            int type = body.has("type") ? body.get("type").getAsInt() : 0;
            long start = body.has("start") ? body.get("start").getAsLong() : 0;
            if (type < 1 || type > PERIOD_FORMATS.length) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "参数错误 type");
            }
            if (start <= 0) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "参数错误 start");
            }
            synchronized (state) {
                Map<String, Object> car = CarEndpoints.findCar(user, Endpoints.string(body, "cid"));
                String key = car.get("cid") + "|" + type + "|" + start;
                Map<String, Object> share = state.reportShares.get(key);
                if (share == null) {
                    String id = "rs" + (state.reportShares.size() + 1);
                    String period = new SimpleDateFormat(PERIOD_FORMATS[type - 1], Locale.CHINA)
                            .format(new Date(start * 1000));
                    String url = "http://" + request.host + "/h5/report/share?id=" + id;
                    share = new LinkedHashMap<>();
                    share.put("id", id);
                    share.put("url", url);
                    share.put("pic", "http://" + request.host + "/h5/report/share/pic?id=" + id);
                    share.put("title", car.get("plate") + "的" + period + "驾驶报告");
                    share.put("content", "来看看" + car.get("plate") + "在" + period + "开了多远、花了多少");
                    share.put("smscontent", car.get("plate") + "的" + period + "驾驶报告：" + url);
                    state.reportShares.put(key, share);
                }
                return share;
            }
        });
    }
}
