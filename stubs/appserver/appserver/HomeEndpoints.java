// Part of the app server stand-in (see AppServer): the home tab's endpoints.
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeEndpoints {

    private HomeEndpoints() {
    }

    /**
     * The apps that can be added to cars, the music channels and each user's favourite music.
     */
    public static final class HomeData {
        final List<Map<String, Object>> apps = new ArrayList<>();
        /**
         * The city codes where each app is offered, by app id; none for everywhere.
         */
        final Map<String, List<String>> appCities = new LinkedHashMap<>();
        final List<Map<String, Object>> channels = new ArrayList<>();
        final Map<String, List<Map<String, Object>>> favourites = new LinkedHashMap<>();

        public synchronized void addChannel(String id, String name, String url) {
            channels.add(Map.of("id", id, "name", name, "url", url));
        }

        public synchronized void addFavourite(String uid, String id, String name, String url) {
            favourites.computeIfAbsent(uid, k -> new ArrayList<>()).add(Map.of("id", id, "name", name, "url", url));
        }

        public synchronized int favouriteCount(String uid) {
            return favourites.getOrDefault(uid, List.of()).size();
        }

        public synchronized void addApp(String appId, String name, String... cityCodes) {
            apps.add(Map.of("app_id", appId, "name", name));
            appCities.put(appId, List.of(cityCodes));
        }

        synchronized Map<String, Object> findApp(String appId) {
            for (Map<String, Object> app : apps) {
                if (app.get("app_id").equals(appId)) {
                    return app;
                }
            }
            return null;
        }
    }

    static void register(AppServer server, ServerState state) {
        // Where each of the user's cars, or with gid those of the conversation's members, was last
        // reported (NaviData's fixes); cars never reported, and others' hidden cars, are left out.
        server.handle("/car/location/list", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            List<Map<String, Object>> cars = new ArrayList<>();
            synchronized (state) {
                synchronized (state.chat) {
                    String gid = request.query.get("gid");
                    for (String uid : gid == null ? List.of(user.uid) : ChatEndpoints.memberGroup(state.chat, user, gid).members) {
                        for (Map<String, Object> car : state.usersById.get(uid).cars) {
                            if (uid.equals(user.uid) || !state.isCarHidden(uid, (String) car.get("cid"))) {
                                cars.add(car);
                            }
                        }
                    }
                }
            }
            List<Map<String, Object>> items = new ArrayList<>();
            synchronized (state.navi) {
                for (Map<String, Object> car : cars) {
                    double[] fix = state.navi.carFixes.get(car.get("cid"));
                    if (fix != null) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("cid", car.get("cid"));
                        item.put("lat", fix[0]);
                        item.put("lng", fix[1]);
                        items.add(item);
                    }
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("items", items);
            return result;
        });
        // A page of the apps that can be added to a car in the city (citycode).
        server.handle("/car/app/list", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            int page = Integer.parseInt(request.query.get("page"));
            int size = Integer.parseInt(request.query.get("size"));
            List<Map<String, Object>> offered = new ArrayList<>();
            synchronized (state.home) {
                for (Map<String, Object> app : state.home.apps) {
                    List<String> cities = state.home.appCities.get(app.get("app_id"));
                    if (cities.isEmpty() || cities.contains(request.query.getOrDefault("citycode", ""))) {
                        offered.add(Map.of("info", app));
                    }
                }
            }
            return offered.subList(Math.min((page - 1) * size, offered.size()), Math.min(page * size, offered.size()));
        });
        // Those of the apps asked for that the user's car has now.
        server.handle("/car/app/info", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            String cid = Endpoints.string(body, "cid");
            List<String> asked = new ArrayList<>();
            for (JsonElement appId : body.getAsJsonArray("apps")) {
                asked.add(appId.isJsonNull() ? null : appId.getAsString());
            }
            List<Map<String, Object>> apps = new ArrayList<>();
            synchronized (state) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> carApps = (List<Map<String, Object>>) CarEndpoints.findCar(user, cid).get("apps");
                for (Map<String, Object> app : carApps) {
                    if (asked.contains(app.get("app_id"))) {
                        apps.add(app);
                    }
                }
            }
            AppServer.Reply reply = new AppServer.Reply();
            reply.put("cid", cid);
            reply.put("result", Map.of("apps", apps));
            return reply;
        });
        // Adds an app of the list to one of the user's cars.
        server.handle("/car/app/add", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            String cid = Endpoints.string(request.json(), "cid");
            String appId = Endpoints.string(request.json(), "app_id");
            synchronized (state) {
                for (Map<String, Object> car : user.cars) {
                    if (car.get("cid").equals(cid)) {
                        Map<String, Object> app = state.home.findApp(appId);
                        if (app == null) {
                            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "应用不存在");
                        }
                        @SuppressWarnings("unchecked")
                        List<Map<String, Object>> apps = (List<Map<String, Object>>) car.get("apps");
                        apps.add(app);
                        return null;
                    }
                }
            }
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "车辆不存在");
        });
        server.handle("/kplay/channel/list", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state.home) {
                return new ArrayList<>(state.home.channels);
            }
        });
        server.handle("/kplay/favourite/list", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state.home) {
                return new ArrayList<>(state.home.favourites.getOrDefault(user.uid, List.of()));
            }
        });
        server.handle("/kplay/favourite/clear", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state.home) {
                state.home.favourites.remove(user.uid);
            }
            return null;
        });
        // Whether each of the conversations asked, of those the user is in, is on a team trip.
        server.handle("/group/team/status", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            List<Map<String, Object>> list = new ArrayList<>();
            String gids = request.query.get("gids");
            for (String gid : gids == null || gids.isEmpty() ? new String[0] : gids.split(",")) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("gid", gid);
                synchronized (state.chat) {
                    ChatEndpoints.Group group = state.chat.groups.get(gid);
                    item.put("status", group != null && group.members.contains(user.uid) && state.chat.teams.contains(gid) ? 1 : 0);
                }
                list.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", list);
            return result;
        });
    }
}
