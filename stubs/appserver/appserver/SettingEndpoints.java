// Part of the app server stand-in (see AppServer): the settings' endpoints (privacy, gesture
// password, hiding cars).
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class SettingEndpoints {

    static void register(AppServer server, ServerState state) {
        // Whether others must be accepted before they become the user's friends.
        server.handle("/user/friend/validate", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            int validate = body.has("validate") ? body.get("validate").getAsInt() : -1;
            if (validate != 0 && validate != 1) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "参数错误");
            }
            synchronized (state) {
                user.friendValidate = validate;
            }
            return null;
        });
        // The status of the gesture password that guards the user's tracks.
        server.handle("/car/gesture/password", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            Map<String, Object> result = new LinkedHashMap<>();
            synchronized (state) {
                result.put("status", user.gesturePasswordStatus);
            }
            return result;
        });
        // Sets, changes or clears ("") the gesture password, or only checks it when no newpwd
        // comes; oldpwd must be the one set.
        server.handle("/car/gesture/password/update", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            String newPassword = Endpoints.string(body, "newpwd");
            Map<String, Object> result = new LinkedHashMap<>();
            synchronized (state) {
                if (user.gesturePassword != null && !user.gesturePassword.equals(Endpoints.string(body, "oldpwd"))) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "手势密码不正确");
                }
                if (newPassword != null) {
                    user.gesturePassword = newPassword.isEmpty() ? null : newPassword;
                    user.gesturePasswordStatus = newPassword.isEmpty() ? 1 : 0;
                }
                result.put("status", user.gesturePasswordStatus);
            }
            return result;
        });
        // Hides the user's cars until the given ends; all or none: an unknown car or an end that
        // has passed refuses the lot.
        server.handle("/car/invisibility", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonElement set = request.json().get("set");
            if (set == null || !set.isJsonArray() || set.getAsJsonArray().size() == 0) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "请选择车辆");
            }
            long now = System.currentTimeMillis() / 1000;
            Map<String, Long> ends = new LinkedHashMap<>();
            synchronized (state) {
                for (JsonElement item : (JsonArray) set) {
                    String cid = Endpoints.string(item.getAsJsonObject(), "cid");
                    if (!ownsCar(user, cid)) {
                        throw new AppServer.ApiException(ServerState.CODE_REFUSED, "车辆不存在");
                    }
                    long end;
                    try {
                        end = Long.parseLong(String.valueOf(Endpoints.string(item.getAsJsonObject(), "end")));
                    } catch (NumberFormatException e) {
                        throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "隐身时间错误");
                    }
                    if (end <= now) {
                        throw new AppServer.ApiException(ServerState.CODE_REFUSED, "隐身结束时间已过");
                    }
                    ends.put(cid, end);
                }
                user.carsHiddenUntil.putAll(ends);
            }
            return null;
        });
    }

    private static boolean ownsCar(ServerState.User user, String cid) {
        for (Map<String, Object> car : user.cars) {
            if (car.get("cid").equals(cid)) {
                return true;
            }
        }
        return false;
    }
}
