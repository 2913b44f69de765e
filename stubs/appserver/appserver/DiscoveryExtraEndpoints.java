// Part of the app server stand-in (see AppServer): a user's home page and friends, and the
// violations of a car that a topic can quote.
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiscoveryExtraEndpoints {

    static void register(AppServer server, ServerState state) {
        // Another user's profile as their home page shows it, with whether they are a friend and then
        // their conversation.
        server.handle("/user/home", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state) {
                ServerState.User other = other(state, request.query.get("friendUserId"));
                Map<String, Object> info = new LinkedHashMap<>(other.profile);
                info.put("uid", other.uid);
                info.put("kartor", other.kartor);
                info.put("nickname", other.nickname);
                info.put("isfriend", isFriend(state, user, other.uid) ? 1 : 0);
                info.put("remark", user.friendRemarks.get(other.uid));
                if (isFriend(state, user, other.uid)) {
                    info.put("gid", state.chat.friendGroup(user.uid, other.uid));
                }
                List<Map<String, Object>> cars = new ArrayList<>();
                for (Map<String, Object> car : other.cars) {
                    Map<String, Object> carJO = new LinkedHashMap<>();
                    for (String field : new String[]{"cid", "plate", "nickname"}) {
                        carJO.put(field, car.get(field));
                    }
                    cars.add(carJO);
                }
                info.put("cars", cars);
                return info;
            }
        });
        // Friends at once, or a request when the other user accepts friends one by one.
        server.handle("/user/friend/add", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            synchronized (state) {
                ServerState.User other = other(state, Endpoints.string(body, "fuid"));
                if (other == user) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "不能添加自己为好友");
                }
                if (isFriend(state, user, other.uid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "你们已经是好友了");
                }
                Map<String, Object> result = new LinkedHashMap<>();
                if (other.friendValidate == 1) {
                    if (!other.friendRequests.contains(user.uid)) {
                        other.friendRequests.add(user.uid);
                    }
                    result.put("added", 0);
                } else {
                    state.contacts.addFriends(user.uid, other.uid);
                    result.put("added", 1);
                }
                return result;
            }
        });
        server.handle("/user/friend/remark", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            String fuid = Endpoints.string(body, "fuid");
            String remark = Endpoints.string(body, "remark");
            synchronized (state) {
                if (!isFriend(state, user, fuid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "对方不是你的好友");
                }
                user.friendRemarks.put(fuid, remark == null ? "" : remark);
            }
            return null;
        });
        // One of the user's cars' violations; or, for a plate queried, those of the car with that
        // plate when its frame and engine numbers end as the query says (none for another car).
        server.handle("/car/breakrule/list", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            String cid = request.query.get("cid");
            synchronized (state) {
                String plate = request.query.get("plate");
                if (cid == null) {
                    for (ServerState.User owner : state.usersById.values()) {
                        for (Map<String, Object> car : owner.cars) {
                            if (plate != null && plate.equals(car.get("plate"))
                                    && endsWith(car, "vin", "classno", request.query.get("classno"))
                                    && endsWith(car, "engine", "engineno", request.query.get("engineno"))) {
                                return new ArrayList<>(state.breakRules.getOrDefault(car.get("cid"), Collections.emptyList()));
                            }
                        }
                    }
                    return new ArrayList<>();
                }
                if (user.cars.stream().noneMatch(car -> cid != null && cid.equals(car.get("cid")))) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "不是你的车辆");
                }
                return new ArrayList<>(state.breakRules.getOrDefault(cid, Collections.emptyList()));
            }
        });
    }

    /** Whether the car's licence number, or the tail saved for its violation query, ends as asked. */
    private static boolean endsWith(Map<String, Object> car, String number, String saved, String tail) {
        return tail == null || String.valueOf(car.get(number)).toUpperCase().endsWith(tail)
                || String.valueOf(car.get(saved)).toUpperCase().endsWith(tail);
    }

    private static boolean isFriend(ServerState state, ServerState.User user, String uid) {
        synchronized (state.contacts) {
            return state.contacts.friends.getOrDefault(user.uid, Collections.emptySet()).contains(uid);
        }
    }

    private static ServerState.User other(ServerState state, String uid) throws AppServer.ApiException {
        ServerState.User other = uid == null ? null : state.usersById.get(uid);
        if (other == null) {
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "用户不存在");
        }
        return other;
    }
}
