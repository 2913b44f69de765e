// Part of the app server stand-in (see AppServer): the track list and the car licence
// certification, with the file upload it uses.
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TrackEndpoints {
    private TrackEndpoints() {
    }

    static void register(AppServer server, ServerState state) {
        registerCarLicense(server, state);
        // The car's tracks started in [start, end) (seconds), newest first; type 1 only merged
        // ones, 2 only collected ones; keyword matches the start or end place.
        server.handle("/car/track/list", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            String cid = request.param("cid");
            String type = request.query.getOrDefault("type", "0");
            String keyword = request.query.get("keyword");
            long start;
            long end;
            try {
                start = Long.parseLong(request.param("start"));
                end = Long.parseLong(request.param("end"));
            } catch (NumberFormatException e) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "时间格式错误");
            }
            if (end <= start) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "结束时间须晚于开始时间");
            }
            synchronized (state) {
                CarEndpoints.findCar(user, cid);
                List<Map<String, Object>> result = new ArrayList<>();
                for (Map<String, Object> track : state.tracks.getOrDefault(cid, new ArrayList<>())) {
                    long time = (Long) track.get("start");
                    if (time < start || time >= end
                            || "1".equals(type) && (Integer) track.get("merged") == 0
                            || "2".equals(type) && (Integer) track.get("collected") == 0
                            || keyword != null && !((String) track.get("from")).contains(keyword)
                            && !((String) track.get("to")).contains(keyword)) {
                        continue;
                    }
                    result.add(track);
                }
                result.sort((a, b) -> Long.compare((Long) b.get("start"), (Long) a.get("start")));
                return result;
            }
        });
    }

    /**
     * The quote of one of the car's tracks (DiscoveryEndpoints' quote type "2" or "18") names where
     * it went from and to.
     */
    static String quoteDes(ServerState state, String cid, String tid) throws AppServer.ApiException {
        synchronized (state) {
            for (Map<String, Object> track : state.tracks.getOrDefault(cid, new ArrayList<>())) {
                if (track.get("tid").equals(tid)) {
                    return track.get("from") + "到" + track.get("to") + "的轨迹";
                }
            }
        }
        throw new AppServer.ApiException(ServerState.CODE_REFUSED, "轨迹不存在");
    }

    private static void registerCarLicense(AppServer server, ServerState state) {
        // Keeps an uploaded file's content; answers the url it can be found at.
        server.handle("/common/file/upload", request -> {
            if (request.query.get("uid") == null || request.body == null || request.body.isEmpty()) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "没有文件");
            }
            synchronized (state) {
                String url = "http://" + request.host + "/files/" + (state.uploadedFiles.size() + 1);
                state.uploadedFiles.put(url, request.body);
                return Map.of("url", url);
            }
        });
        // The privileges of a certified licence; the violation query page lists that one first.
        server.handle("/user/award/desc", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            List<Map<String, String>> awards = new ArrayList<>();
            awards.add(Map.of("title", "违章查询", "desc", "随时查询爱车的违章记录"));
            awards.add(Map.of("title", "车辆提醒", "desc", "年检、保险到期提前提醒"));
            if (!"1".equals(request.query.get("type"))) {
                awards.add(0, awards.remove(1));
            }
            return awards;
        });
        server.handle("/car/license/verify/state", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state) {
                Map<String, Object> car = CarEndpoints.findCar(user, request.param("cid"));
                return Map.of("license_verify_state", car.getOrDefault("license_verify_state", 0));
            }
        });
        // Sends a licence picture uploaded before to review; not while one is under review.
        server.handle("/car/license/upload", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            synchronized (state) {
                Map<String, Object> car = CarEndpoints.findCar(user, Endpoints.string(body, "cid"));
                String url = Endpoints.string(body, "url");
                if (!state.uploadedFiles.containsKey(url)) {
                    throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "图片不存在");
                }
                if (Integer.valueOf(1).equals(car.get("license_verify_state"))) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "行驶证正在审核中");
                }
                car.put("licenseurl", url);
                car.put("license_verify_state", 1);
            }
            return null;
        });
    }
}
