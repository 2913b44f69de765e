// Part of the app server stand-in (see AppServer): the discovery endpoints (topics, comments,
// praises, collections, activities, searches, quotes, shares), group join requests and their answers.
// The state is DiscoveryData; lists come newest first, 20 a page, the next page after the id the
// app sends as param.
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DiscoveryEndpoints {
    private static final int PAGE_SIZE = 20;
    /**
     * The longest group introduction, in characters.
     */
    static final int GROUP_DESC_MAX = 100;

    private DiscoveryEndpoints() {
    }

    static void register(AppServer server, ServerState state) {
        registerTopics(server, state);
        registerActivities(server, state);
        registerOthers(server, state);
        registerGroupRequests(server, state);
    }

    private static void registerTopics(AppServer server, ServerState state) {
        DiscoveryData data = state.discovery;
        server.handle("/discovery/topic/publish", request -> {
            ServerState.User user = user(request, state);
            JsonObject body = request.json();
            String content = Endpoints.string(body, "content");
            boolean hasPics = body.has("pics") && body.get("pics").isJsonArray() && body.getAsJsonArray("pics").size() > 0;
            boolean hasQuote = body.has("quote") && body.get("quote").isJsonArray() && body.getAsJsonArray("quote").size() > 0;
            if ((content == null || content.trim().isEmpty()) && !hasPics && !hasQuote) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "内容不能为空");
            }
            synchronized (data) {
                DiscoveryData.Topic topic = new DiscoveryData.Topic();
                topic.id = data.nextId("t");
                topic.uid = user.uid;
                topic.content = content;
                topic.lables = body.get("lables");
                topic.pics = body.get("pics");
                topic.quote = body.get("quote");
                topic.lat = number(body, "lat");
                topic.lng = number(body, "lng");
                topic.time = System.currentTimeMillis() / 1000;
                data.topics.put(topic.id, topic);
                return topicJO(state, topic, user.uid);
            }
        });
        server.handle("/discovery/topic/detail", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Topic topic = topic(data, request.param("topicId"));
                topic.views++;
                return topicJO(state, topic, user.uid);
            }
        });
        server.handle("/discovery/topic/delete", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Topic topic = topic(data, request.param("topicId"));
                if (!topic.uid.equals(user.uid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "只能删除自己的话题");
                }
                data.topics.remove(topic.id);
                data.comments.values().removeIf(comment -> comment.objid.equals(topic.id));
                return null;
            }
        });
        // Conditions: author (a user id) and type (a label's type); params is the paging.
        server.handle("/discovery/topic/list", request -> {
            ServerState.User user = user(request, state);
            String author = request.query.get("author");
            String lable = request.query.get("type");
            synchronized (data) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (DiscoveryData.Topic topic : newestFirst(data.topics.values())) {
                    if ((author == null || author.equals(topic.uid)) && (lable == null || hasLable(topic, lable))) {
                        list.add(topicJO(state, topic, user.uid));
                    }
                }
                return page(list, request.query.get("params"));
            }
        });
        // The topics of one user, as their home page shows them.
        server.handle("/discovery/latest", request -> {
            ServerState.User user = user(request, state);
            String friend = request.param("friendUserId");
            synchronized (data) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (DiscoveryData.Topic topic : newestFirst(data.topics.values())) {
                    if (topic.uid.equals(friend)) {
                        list.add(topicJO(state, topic, user.uid));
                    }
                }
                return page(list, request.query.get("param"));
            }
        });
        server.handle("/discovery/topic/commented", request -> {
            ServerState.User user = user(request, state);
            int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
            int size = Math.max(1, Integer.parseInt(request.query.getOrDefault("size", "20")));
            synchronized (data) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (DiscoveryData.Topic topic : newestFirst(data.topics.values())) {
                    boolean commented = data.comments.values().stream()
                            .anyMatch(c -> c.objid.equals(topic.id) && c.uid.equals(user.uid));
                    if (commented) {
                        list.add(topicJO(state, topic, user.uid));
                    }
                }
                int from = Math.min(list.size(), (page - 1) * size);
                return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
            }
        });
        server.handle("/discovery/comment/publish", request -> {
            ServerState.User user = user(request, state);
            JsonObject body = request.json();
            String content = Endpoints.string(body, "replycontent");
            String phiz = Endpoints.string(body, "phiz");
            if ((content == null || content.trim().isEmpty()) && (phiz == null || phiz.isEmpty())) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "评论内容不能为空");
            }
            synchronized (data) {
                String objid = Endpoints.string(body, "objid");
                checkCommentable(data, Endpoints.string(body, "objtype"), objid);
                DiscoveryData.Comment comment = new DiscoveryData.Comment();
                comment.id = data.nextId("c");
                comment.objtype = Endpoints.string(body, "objtype");
                comment.objid = objid;
                comment.uid = user.uid;
                comment.content = content;
                comment.replyobjid = Endpoints.string(body, "replyobjid");
                comment.subuserid = Endpoints.string(body, "subuserid");
                comment.phiz = phiz;
                comment.quote = body.get("quote");
                comment.time = System.currentTimeMillis() / 1000;
                data.comments.put(comment.id, comment);
                return commentJO(state, comment);
            }
        });
        server.handle("/discovery/comment/list", request -> {
            user(request, state);
            String objid = request.param("objectId");
            synchronized (data) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (DiscoveryData.Comment comment : newestFirstComments(data.comments.values())) {
                    if (comment.objid.equals(objid)) {
                        list.add(commentJO(state, comment));
                    }
                }
                return page(list, request.query.get("param"));
            }
        });
        // The author of the comment or of the topic it is on may delete it.
        server.handle("/discovery/comment/delete", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Comment comment = data.comments.get(request.param("commentId"));
                if (comment == null) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "评论不存在");
                }
                DiscoveryData.Topic topic = data.topics.get(comment.objid);
                if (!comment.uid.equals(user.uid) && (topic == null || !topic.uid.equals(user.uid))) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "只能删除自己的评论");
                }
                data.comments.remove(comment.id);
                return null;
            }
        });
        server.handle("/discovery/praise", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Topic topic = topic(data, Endpoints.string(request.json(), "objid"));
                if (!topic.praises.add(user.uid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "已经赞过了");
                }
                return count("praisecount", topic.praises.size());
            }
        });
        server.handle("/discovery/praise/cancel", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Topic topic = topic(data, request.param("objectId"));
                if (!topic.praises.remove(user.uid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "还没有赞过");
                }
                return count("praisecount", topic.praises.size());
            }
        });
        server.handle("/discovery/collect", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Topic topic = topic(data, request.param("objectId"));
                if (!topic.collectors.add(user.uid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "已经收藏过了");
                }
                return count("collectcount", topic.collectors.size());
            }
        });
        server.handle("/discovery/collect/cancel", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Topic topic = topic(data, request.param("objectId"));
                if (!topic.collectors.remove(user.uid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "还没有收藏");
                }
                return count("collectcount", topic.collectors.size());
            }
        });
        // The labels a new topic may carry.
        server.handle("/discovery/lable/recommend", request -> {
            user(request, state);
            synchronized (data) {
                return new ArrayList<>(data.lables);
            }
        });
        // How many topics others published since the last fresh load of the life list.
        server.handle("/discovery/tip", request -> {
            ServerState.User user = user(request, state);
            long lasttime = Long.parseLong(request.query.getOrDefault("lasttime", "0")) / 1000;
            synchronized (data) {
                long count = data.topics.values().stream()
                        .filter(t -> !t.uid.equals(user.uid) && t.time >= lasttime).count();
                return count("count", (int) count);
            }
        });
        // The life list: the recommendation cards and the newest topics.
        server.handle("/discovery/life/list", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                List<Map<String, Object>> recommend = new ArrayList<>();
                for (DiscoveryData.Activity activity : data.activities.values()) {
                    Map<String, Object> card = new LinkedHashMap<>();
                    card.put("name", activity.title);
                    card.put("des", activity.intro);
                    card.put("picurl", activity.pic);
                    card.put("url", "http://" + request.host + "/discovery/activity/page?actid=" + activity.actid);
                    recommend.add(card);
                }
                List<Map<String, Object>> topics = new ArrayList<>();
                for (DiscoveryData.Topic topic : newestFirst(data.topics.values())) {
                    topics.add(topicJO(state, topic, user.uid));
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("recommend", "1".equals(request.query.get("isfresh")) ? recommend : new ArrayList<>());
                result.put("signurl", "http://" + request.host + "/user/sign/page?uid=" + user.uid);
                result.put("topics", page(topics, request.query.get("param")));
                return result;
            }
        });
    }

    private static void registerActivities(AppServer server, ServerState state) {
        DiscoveryData data = state.discovery;
        server.handle("/discovery/activity/tags", request -> {
            user(request, state);
            synchronized (data) {
                return new ArrayList<>(data.activityTags);
            }
        });
        // Filters: city, tagid; order 1 puts the most applied first.
        server.handle("/discovery/activity/list", request -> {
            ServerState.User user = user(request, state);
            String city = request.query.get("city");
            String tagid = request.query.get("tagid");
            synchronized (data) {
                List<DiscoveryData.Activity> found = new ArrayList<>();
                for (DiscoveryData.Activity activity : data.activities.values()) {
                    if ((city == null || city.isEmpty() || city.equals(activity.city))
                            && (tagid == null || tagid.isEmpty() || tagid.equals(activity.tagid))) {
                        found.add(activity);
                    }
                }
                Collections.reverse(found);
                if ("1".equals(request.query.get("order"))) {
                    found.sort((a, b) -> b.applies.size() - a.applies.size());
                }
                return page(activityList(found, user.uid), request.query.get("param"));
            }
        });
        server.handle("/discovery/activity/search", request -> {
            ServerState.User user = user(request, state);
            String keyword = request.param("keyword");
            String city = request.query.get("city");
            synchronized (data) {
                List<DiscoveryData.Activity> found = new ArrayList<>();
                for (DiscoveryData.Activity activity : data.activities.values()) {
                    if (activity.title.contains(keyword) && (city == null || city.isEmpty() || city.equals(activity.city))) {
                        found.add(activity);
                    }
                }
                return activityList(found, user.uid);
            }
        });
        server.handle("/discovery/activity/detail", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Activity activity = activity(data, request.param("actid"));
                activity.views++;
                return activityJO(activity, user.uid);
            }
        });
        server.handle("/discovery/activity/intro", request -> {
            user(request, state);
            synchronized (data) {
                DiscoveryData.Activity activity = activity(data, request.param("actid"));
                Map<String, Object> intro = new LinkedHashMap<>();
                intro.put("actid", activity.actid);
                intro.put("title", activity.title);
                intro.put("intro", activity.intro);
                return intro;
            }
        });
        // Whether the user may still apply, and why not.
        server.handle("/discovery/activity/applicable", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Activity activity = activity(data, request.param("actid"));
                String reason = applyRefusal(activity, user.uid);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("applicable", reason == null ? 1 : 0);
                result.put("reason", reason);
                return result;
            }
        });
        server.handle("/discovery/activity/apply/info", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Activity activity = activity(data, request.param("actid"));
                Map<String, Object> apply = activity.applies.get(user.uid);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("isapply", apply != null ? 1 : 0);
                result.put("applycount", activity.applies.size());
                result.put("mobile", apply != null ? apply.get("mobile") : user.mobile);
                if (apply != null) {
                    result.put("cid", apply.get("cid"));
                    result.put("des", apply.get("des"));
                }
                return result;
            }
        });
        server.handle("/discovery/activity/apply", request -> {
            ServerState.User user = user(request, state);
            JsonObject body = request.json();
            String mobile = Endpoints.string(body, "mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "请输入正确的手机号");
            }
            synchronized (data) {
                DiscoveryData.Activity activity = activity(data, Endpoints.string(body, "actid"));
                String refusal = applyRefusal(activity, user.uid);
                if (refusal != null) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, refusal);
                }
                Map<String, Object> apply = new LinkedHashMap<>();
                apply.put("cid", Endpoints.string(body, "cid"));
                apply.put("mobile", mobile);
                apply.put("des", Endpoints.string(body, "des"));
                activity.applies.put(user.uid, apply);
                return null;
            }
        });
        server.handle("/discovery/activity/apply/cancel", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Activity activity = activity(data, Endpoints.string(request.json(), "actid"));
                if (activity.applies.remove(user.uid) == null) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "还没有报名");
                }
                return null;
            }
        });
        server.handle("/discovery/activity/zan", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Activity activity = activity(data, Endpoints.string(request.json(), "actid"));
                if (!activity.zans.add(user.uid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "已经赞过了");
                }
                return null;
            }
        });
        server.handle("/discovery/activity/zan/cancel", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Activity activity = activity(data, Endpoints.string(request.json(), "actid"));
                if (!activity.zans.remove(user.uid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "还没有赞过");
                }
                return null;
            }
        });
        server.handle("/discovery/activity/collect", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Activity activity = activity(data, Endpoints.string(request.json(), "actid"));
                if (!activity.collectors.add(user.uid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "已经收藏过了");
                }
                return null;
            }
        });
        server.handle("/discovery/activity/collect/cancel", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Activity activity = activity(data, Endpoints.string(request.json(), "actid"));
                if (!activity.collectors.remove(user.uid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "还没有收藏");
                }
                return null;
            }
        });
        // Asks another user to come along; they find it among their friends' activities.
        server.handle("/discovery/activity/together", request -> {
            ServerState.User user = user(request, state);
            JsonObject body = request.json();
            String tuid = Endpoints.string(body, "tuid");
            synchronized (state) {
                if (tuid == null || !state.usersById.containsKey(tuid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "用户不存在");
                }
            }
            synchronized (data) {
                activity(data, Endpoints.string(body, "actid")).invited.put(tuid, user.uid);
                return null;
            }
        });
        server.handle("/discovery/activity/friend", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                List<DiscoveryData.Activity> found = new ArrayList<>();
                for (DiscoveryData.Activity activity : data.activities.values()) {
                    if (activity.invited.containsKey(user.uid)) {
                        found.add(activity);
                    }
                }
                return activityList(found, user.uid);
            }
        });
        server.handle("/discovery/activity/group", request -> {
            ServerState.User user = user(request, state);
            String gid = request.param("gid");
            synchronized (data) {
                List<DiscoveryData.Activity> found = new ArrayList<>();
                for (DiscoveryData.Activity activity : data.activities.values()) {
                    if (gid.equals(activity.gid)) {
                        found.add(activity);
                    }
                }
                return activityList(found, user.uid);
            }
        });
    }

    private static void registerOthers(AppServer server, ServerState state) {
        DiscoveryData data = state.discovery;
        server.handle("/discovery/statistics/view", request -> {
            user(request, state);
            JsonObject body = request.json();
            String key = Endpoints.string(body, "type") + ":" + Endpoints.string(body, "objid");
            synchronized (data) {
                data.views.merge(key, 1, Integer::sum);
                return count("viewcount", data.views.get(key));
            }
        });
        server.handle("/discovery/inform", request -> {
            ServerState.User user = user(request, state);
            JsonObject body = request.json();
            if (Endpoints.string(body, "objid") == null) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "缺少举报对象");
            }
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("uid", user.uid);
            report.put("objid", Endpoints.string(body, "objid"));
            report.put("objclass", Endpoints.string(body, "objclass"));
            report.put("reportitemid", Endpoints.string(body, "reportitemid"));
            report.put("reportcontent", Endpoints.string(body, "reportcontent"));
            synchronized (data) {
                data.reports.add(report);
            }
            return null;
        });
        // The other users, with their cars: the carloopers list; type 1 only men, 2 only women,
        // 3 only those in a group with the user, 4 (more) those with a car of the body's brand.
        // Keeps where the user is, as sent.
        server.handle("/discovery/carlooper/home", request -> {
            ServerState.User user = user(request, state);
            String type = request.query.getOrDefault("type", "0");
            String brand = Endpoints.string(request.json(), "brand");
            double lat = Double.parseDouble(request.query.getOrDefault("lat", "0"));
            double lng = Double.parseDouble(request.query.getOrDefault("lng", "0"));
            Set<String> mates = new HashSet<>();
            synchronized (data) {
                for (DiscoveryData.Group group : data.groups.values()) {
                    if (group.members.contains(user.uid)) {
                        mates.addAll(group.members);
                    }
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state) {
                if (lat != 0 || lng != 0) {
                    user.position = new double[]{lat, lng};
                }
                for (ServerState.User other : state.usersById.values()) {
                    boolean shown = "1".equals(type) || "2".equals(type) ? type.equals(String.valueOf(other.profile.get("sex")))
                            : "4".equals(type) && brand != null ? other.cars.stream().anyMatch(car -> brand.equals(CarEndpoints.brand(car)))
                            : !"3".equals(type) || mates.contains(other.uid);
                    if (shown) {
                        list.add(carlooperJO(state, other));
                    }
                }
            }
            return page(list, request.query.get("param"), "uid");
        });
        // type: which of carlooper, group, activity, topic to look through ("-" between them).
        server.handle("/discovery/search", request -> {
            ServerState.User user = user(request, state);
            String keyword = request.param("keyword");
            String types = request.query.getOrDefault("type", "");
            int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
            int size = Math.max(1, Integer.parseInt(request.query.getOrDefault("size", "20")));
            Map<String, Object> result = new LinkedHashMap<>();
            for (String type : types.split("-")) {
                List<Map<String, Object>> found = new ArrayList<>();
                if (type.equals("carlooper")) {
                    synchronized (state) {
                        for (ServerState.User other : state.usersById.values()) {
                            if (other.nickname.contains(keyword) || other.kartor.equals(keyword)) {
                                Map<String, Object> jo = carlooperJO(state, other);
                                jo.put("match", keyword);
                                found.add(jo);
                            }
                        }
                    }
                } else if (type.equals("group")) {
                    synchronized (data) {
                        for (DiscoveryData.Group group : data.groups.values()) {
                            if (group.name.contains(keyword)) {
                                found.add(groupJO(group, user.uid));
                            }
                        }
                    }
                } else if (type.equals("activity")) {
                    synchronized (data) {
                        for (DiscoveryData.Activity activity : data.activities.values()) {
                            if (activity.title.contains(keyword)) {
                                found.add(activityJO(activity, user.uid));
                            }
                        }
                    }
                } else if (type.equals("topic")) {
                    synchronized (data) {
                        for (DiscoveryData.Topic topic : newestFirst(data.topics.values())) {
                            if (topic.content != null && topic.content.contains(keyword)) {
                                found.add(topicJO(state, topic, user.uid));
                            }
                        }
                    }
                } else {
                    continue;
                }
                int from = Math.min(found.size(), (page - 1) * size);
                result.put(type, new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
            }
            return result;
        });
        // A quote of something the user has: type names what (see DiscoveryWebService); the
        // answer is the quote's text and the page that shows it.
        server.handle("/discovery/quote", request -> {
            ServerState.User user = user(request, state);
            JsonObject body = request.json();
            String type = Endpoints.string(body, "type");
            JsonObject quoted = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
            String cid = Endpoints.string(body, "cid");
            if (cid != null) {
                synchronized (state) {
                    boolean mine = user.cars.stream().anyMatch(car -> cid.equals(car.get("cid")));
                    if (!mine) {
                        throw new AppServer.ApiException(ServerState.CODE_REFUSED, "不是你的车辆");
                    }
                }
            }
            String tid = Endpoints.string(quoted, "tid");
            String trackDes = ("2".equals(type) || "18".equals(type)) && tid != null ? TrackEndpoints.quoteDes(state, cid, tid) : null;
            String des;
            List<Map<String, Object>> tracks = new ArrayList<>();
            synchronized (data) {
                if (trackDes != null) {
                    des = trackDes;
                    state.tracks.get(cid).stream().filter(track -> tid.equals(track.get("tid"))).forEach(tracks::add);
                } else if ("12".equals(type)) {
                    DiscoveryData.Topic topic = topic(data, Endpoints.string(quoted, "subid"));
                    des = topic.content != null ? topic.content : "";
                } else if ("13".equals(type)) {
                    des = activity(data, Endpoints.string(quoted, "actid")).title;
                } else if (type == null) {
                    throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "缺少参数 type");
                } else {
                    des = carQuote(state, user, cid, type, quoted, tracks);
                }
                String shareid = data.nextId("s");
                Map<String, Object> quote = new LinkedHashMap<>();
                quote.put("shareid", shareid);
                quote.put("uid", user.uid);
                quote.put("cid", cid);
                quote.put("type", type);
                quote.put("data", quoted);
                quote.put("des", des);
                quote.put("tracks", tracks);
                data.quotes.add(quote);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("shareid", shareid);
                result.put("des", des);
                result.put("url", "http://" + request.host + "/discovery/quote/page?shareid=" + shareid);
                return result;
            }
        });
        server.handle("/discovery/track/points", request -> trackPoints(request, state));
        server.handle("/discovery/track/merge/points", request -> trackPoints(request, state));
        // A share of an object to a platform: the page the shared link opens.
        server.handle("/discovery/share", request -> {
            ServerState.User user = user(request, state);
            String objid = request.param("objid");
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("uid", user.uid);
            share.put("objid", objid);
            share.put("objtype", request.query.get("objtype"));
            share.put("sharetype", request.query.get("sharetype"));
            share.put("data", request.body.isEmpty() ? null : request.json().get("data"));
            synchronized (data) {
                data.shares.add(share);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("url", "http://" + request.host + "/discovery/share/page?objid=" + objid);
            return result;
        });
        // The pages of the urls above: an activity, a quote and a shared topic.
        server.page("/discovery/activity/page", request -> {
            synchronized (data) {
                DiscoveryData.Activity activity = activity(data, request.param("actid"));
                return new AppServer.Page(activity.title, activity.intro);
            }
        });
        server.page("/discovery/quote/page", request -> {
            String shareid = request.param("shareid");
            synchronized (data) {
                for (Map<String, Object> quote : data.quotes) {
                    if (quote.get("shareid").equals(shareid)) {
                        return new AppServer.Page("引用", (String) quote.get("des"));
                    }
                }
            }
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "分享不存在");
        });
        // The questions on violations that the violation quote screens link to.
        server.handle("/h5/violation/faq", request -> new AppServer.Page("违章常见问题",
                "违章记录来自交管部门，一般在违章后3至7天可查到；处理完毕后记录会在几天内更新。"));
        // The sign-in page the life list links to: it signs the user in for the day.
        server.page("/user/sign/page", request -> {
            String uid = request.param("uid");
            synchronized (state) {
                if (!state.usersById.containsKey(uid)) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "用户不存在");
                }
            }
            String day = java.time.LocalDate.now().toString();
            synchronized (data) {
                Set<String> days = data.signDays.computeIfAbsent(uid, k -> new java.util.LinkedHashSet<>());
                days.add(day);
                return new AppServer.Page("签到", day + " 签到成功，共签到" + days.size() + "天");
            }
        });
        server.page("/discovery/share/page", request -> {
            synchronized (data) {
                return new AppServer.Page("话题", topic(data, request.param("objid")).content);
            }
        });
    }

    /**
     * A group's settings and their changes, and the group requests one user answers: join,
     * relate and invitations.
     */
    private static void registerGroupRequests(AppServer server, ServerState state) {
        DiscoveryData data = state.discovery;
        server.handle("/group/detail", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Group group = group(data, request.param("gid"));
                Map<String, Object> jo = groupJO(group, user.uid);
                jo.put("desc", group.desc);
                jo.put("address", group.address);
                jo.put("needcheck", group.needcheck);
                jo.put("ispublic", group.ispublic);
                jo.put("gx_switch", group.gxSwitch);
                jo.put("dxhuo_switch", group.dxhuoSwitch);
                jo.put("role", role(group, user.uid));
                jo.put("remind", group.remind.getOrDefault(user.uid, "1"));
                // The members' avatars and all their cars.
                List<Object> avatars = new ArrayList<>();
                List<Object> cars = new ArrayList<>();
                for (String uid : group.members) {
                    avatars.add(state.getProfile(uid, "path"));
                    cars.addAll((List<?>) looks(state, uid).get("cars"));
                }
                jo.put("avatars", avatars);
                jo.put("cars", cars);
                return jo;
            }
        });
        // The public groups of a tag (all for none), oldest first; param is the last gid sent.
        server.handle("/group/list", request -> {
            ServerState.User user = user(request, state);
            String tag = request.query.get("tag");
            String after = "1".equals(request.query.get("isfresh")) ? null : request.query.get("param");
            synchronized (data) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (DiscoveryData.Group group : data.groups.values()) {
                    if (group.ispublic == 1 && (tag == null || tag.isEmpty() || tag.equals(group.tag))) {
                        Map<String, Object> jo = groupJO(group, user.uid);
                        jo.put("desc", group.desc);
                        list.add(jo);
                    }
                }
                List<Map<String, Object>> page = page(list, after, "gid");
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("grouplist", page);
                result.put("param", page.isEmpty() ? after : page.get(page.size() - 1).get("gid"));
                return result;
            }
        });
        // The user's own cars among those that send their messages to the group.
        server.handle("/group/car/message", request -> {
            ServerState.User user = user(request, state);
            List<Map<String, Object>> myCars;
            synchronized (state) {
                myCars = new ArrayList<>(user.cars);
            }
            synchronized (data) {
                DiscoveryData.Group group = group(data, request.param("gid"));
                if (role(group, user.uid) == 0) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "你不是该群成员");
                }
                List<Map<String, Object>> cars = new ArrayList<>();
                for (Map<String, Object> car : myCars) {
                    String template = group.cars.get(String.valueOf(car.get("cid")));
                    if (template != null) {
                        Map<String, Object> jo = new LinkedHashMap<>();
                        jo.put("cid", car.get("cid"));
                        jo.put("plate", car.get("plate"));
                        jo.put("nickname", car.get("nickname"));
                        jo.put("templatename", template);
                        cars.add(jo);
                    }
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("cars", cars);
                return result;
            }
        });
        // The owner and the admins change the settings; only the owner makes a group public.
        server.handle("/group/edit", request -> {
            ServerState.User user = user(request, state);
            JsonObject body = request.json();
            synchronized (data) {
                DiscoveryData.Group group = group(data, Endpoints.string(body, "gid"));
                int role = role(group, user.uid);
                if (role != 1 && role != 2) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "只有群主和管理员可以修改");
                }
                if (body.has("ispublic") && role != 1) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "只有群主可以修改");
                }
                int needcheck = body.has("needcheck") ? setting(body, "needcheck", 3) : group.needcheck;
                int ispublic = body.has("ispublic") ? setting(body, "ispublic", 1) : group.ispublic;
                int gxSwitch = body.has("gx_switch") ? setting(body, "gx_switch", 1) : group.gxSwitch;
                int dxhuoSwitch = body.has("dxhuo_switch") ? setting(body, "dxhuo_switch", 1) : group.dxhuoSwitch;
                String desc = body.has("desc") ? Endpoints.string(body, "desc") : group.desc;
                if (desc != null && desc.length() > GROUP_DESC_MAX) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "群介绍不能超过" + GROUP_DESC_MAX + "个字");
                }
                group.needcheck = needcheck;
                group.ispublic = ispublic;
                group.gxSwitch = gxSwitch;
                group.dxhuoSwitch = dxhuoSwitch;
                group.desc = desc;
                if (body.has("address")) {
                    group.address = Endpoints.string(body, "address");
                }
                return null;
            }
        });
        // A user asks to join: where anyone may (needcheck 1) they are a member at once, else (2)
        // the request waits for the owner, whose notice of it carries the request's type as its
        // body (a user's second request is kept once, with no second notice); 3 lets nobody join.
        server.handle("/group/join", request -> {
            ServerState.User user = user(request, state);
            synchronized (data) {
                DiscoveryData.Group group = group(data, Endpoints.string(request.json(), "gid"));
                if (role(group, user.uid) != 0 || group.needcheck == 3) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, group.needcheck == 3 ? "该群不允许加入" : "你已经是群成员了");
                }
                if (group.needcheck == 1) {
                    group.members.add(user.uid);
                } else if (data.groupRequests.values().stream().noneMatch(r -> r.type.equals("apply_join")
                        && r.gid.equals(group.gid) && r.subject.equals(user.uid))) {
                    String bizid = data.addGroupRequest("apply_join", group.gid, user.uid, group.owner);
                    synchronized (state) {
                        Map<String, Object> notice = state.chat.addNotice(state, group.owner, user.nickname,
                                user.nickname + "申请加入" + group.name);
                        notice.put("bizid", bizid);
                        notice.put("message", "apply_join");
                    }
                }
                return groupJO(group, user.uid);
            }
        });
        server.handle("/group/invite/agree", request -> answerGroupRequest(request, state, "invite_me", true));
        server.handle("/group/relate/agree", request -> answerGroupRequest(request, state, "invite_group_relate", true));
        server.handle("/group/relate/refuse", request -> answerGroupRequest(request, state, "invite_group_relate", false));
        server.handle("/group/join/agree", request -> answerGroupRequest(request, state, "apply_join", true));
        server.handle("/group/join/refuse", request -> answerGroupRequest(request, state, "apply_join", false));
    }

    private static Object answerGroupRequest(AppServer.Request request, ServerState state, String type, boolean agree)
            throws AppServer.ApiException {
        ServerState.User user = user(request, state);
        DiscoveryData data = state.discovery;
        synchronized (data) {
            DiscoveryData.GroupRequest groupRequest = data.groupRequests.get(Endpoints.string(request.json(), "bizid"));
            if (groupRequest == null || !groupRequest.type.equals(type) || !groupRequest.answerer.equals(user.uid)) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "该请求已处理或不存在");
            }
            data.groupRequests.remove(groupRequest.bizid);
            DiscoveryData.Group group = data.groups.get(groupRequest.gid);
            if (agree) {
                if (type.equals("invite_group_relate")) {
                    group.relatedGroups.add(groupRequest.subject);
                } else {
                    group.members.add(groupRequest.subject);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("gid", group.gid);
            result.put("membercount", group.members.size());
            return result;
        }
    }

    private static DiscoveryData.Group group(DiscoveryData data, String gid) throws AppServer.ApiException {
        DiscoveryData.Group group = gid == null ? null : data.groups.get(gid);
        if (group == null) {
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "群不存在");
        }
        return group;
    }

    /**
     * 1 owner, 2 admin, 3 member, 0 not a member.
     */
    private static int role(DiscoveryData.Group group, String uid) {
        if (uid.equals(group.owner)) {
            return 1;
        }
        if (group.admins.contains(uid)) {
            return 2;
        }
        return group.members.contains(uid) ? 3 : 0;
    }

    /**
     * A group setting sent as text: a number from 0 (1 for needcheck) to max.
     */
    private static int setting(JsonObject body, String key, int max) throws AppServer.ApiException {
        int min = key.equals("needcheck") ? 1 : 0;
        try {
            int value = Integer.parseInt(Endpoints.string(body, key));
            if (value >= min && value <= max) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "参数错误 " + key);
    }

    private static Object trackPoints(AppServer.Request request, ServerState state) throws AppServer.ApiException {
        user(request, state);
        String shareid = request.param("shareid");
        synchronized (state.discovery) {
            for (Map<String, Object> quote : state.discovery.quotes) {
                if (quote.get("shareid").equals(shareid)) {
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("cid", quote.get("cid"));
                    result.put("data", quote.get("data"));
                    List<Map<String, Object>> points = new ArrayList<>();
                    for (Map<String, Object> track : (List<Map<String, Object>>) quote.get("tracks")) {
                        points.add(Map.of("place", track.get("from"), "time", track.get("start")));
                        points.add(Map.of("place", track.get("to"), "time", track.get("end")));
                    }
                    result.put("points", points);
                    return result;
                }
            }
        }
        throw new AppServer.ApiException(ServerState.CODE_REFUSED, "分享不存在");
    }

    /**
     * What each quote type of a car quotes (see DiscoveryWebService); "" for no such type.
     */
    private static final String[] QUOTE_KINDS = {"", "位置", "历史轨迹", "驾驶报告", "违章", "车况", "PK", "PK",
            "PK结果", "排名", "", "碰撞还原", "", "", "PK详情", "导航轨迹", "勋章墙", "", "合并轨迹"};

    /**
     * The text of a quote of the user's car (of the user when no car is named): its name, what
     * the type quotes and, for a track, the car's newest one (18: its merged ones) from place to
     * place, which go into tracks for the quote's points.
     */
    private static String carQuote(ServerState state, ServerState.User user, String cid, String type,
                                   JsonObject quoted, List<Map<String, Object>> tracks) throws AppServer.ApiException {
        int kind = type.matches("\\d{1,2}") ? Integer.parseInt(type) : 0;
        if (kind >= QUOTE_KINDS.length || QUOTE_KINDS[kind].isEmpty()) {
            throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "参数错误 type");
        }
        synchronized (state) {
            Map<String, Object> car = cid == null ? null : CarEndpoints.findCar(user, cid);
            Object name = car == null ? user.nickname : car.get("nickname") != null ? car.get("nickname") : car.get("plate");
            String des = name + "的" + QUOTE_KINDS[kind];
            if (quoted.has("list") && quoted.get("list").isJsonArray()) {
                des += " " + quoted.getAsJsonArray("list").size() + "条";
            }
            if (kind == 2 || kind == 15 || kind == 18) {
                for (Map<String, Object> track : state.tracks.getOrDefault(cid, new ArrayList<>())) {
                    if (kind != 18) {
                        tracks.clear();
                    }
                    if (kind != 18 || (Integer) track.get("merged") == 1) {
                        tracks.add(track);
                    }
                }
                if (tracks.isEmpty()) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "暂无轨迹");
                }
                des += " " + tracks.get(0).get("from") + " → " + tracks.get(tracks.size() - 1).get("to");
            }
            return des;
        }
    }

    private static ServerState.User user(AppServer.Request request, ServerState state) throws AppServer.ApiException {
        return state.sessionUser(request.query.get("uid"), request.query.get("sid"));
    }

    private static String nickname(ServerState state, String uid) {
        synchronized (state) {
            ServerState.User user = state.usersById.get(uid);
            return user == null ? null : user.nickname;
        }
    }

    private static DiscoveryData.Topic topic(DiscoveryData data, String id) throws AppServer.ApiException {
        DiscoveryData.Topic topic = id == null ? null : data.topics.get(id);
        if (topic == null) {
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "话题不存在或已删除");
        }
        return topic;
    }

    private static DiscoveryData.Activity activity(DiscoveryData data, String id) throws AppServer.ApiException {
        DiscoveryData.Activity activity = null;
        try {
            activity = data.activities.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            // no such activity
        }
        if (activity == null) {
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "活动不存在");
        }
        return activity;
    }

    /**
     * Comments go on topics, activities or other comments that exist.
     */
    private static void checkCommentable(DiscoveryData data, String objtype, String objid) throws AppServer.ApiException {
        boolean exists = objid != null && (data.topics.containsKey(objid) || data.comments.containsKey(objid));
        if (!exists && objid != null) {
            try {
                exists = data.activities.containsKey(Long.parseLong(objid));
            } catch (NumberFormatException e) {
                // not an activity id
            }
        }
        if (!exists) {
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "评论对象不存在");
        }
    }

    private static String applyRefusal(DiscoveryData.Activity activity, String uid) {
        if (activity.applies.containsKey(uid)) {
            return "已经报名了";
        }
        if (activity.maxApply > 0 && activity.applies.size() >= activity.maxApply) {
            return "报名人数已满";
        }
        if (activity.stime < System.currentTimeMillis() / 1000) {
            return "活动已开始";
        }
        return null;
    }

    private static boolean hasLable(DiscoveryData.Topic topic, String lable) {
        if (!(topic.lables instanceof JsonElement) || !((JsonElement) topic.lables).isJsonArray()) {
            return false;
        }
        for (JsonElement element : ((JsonElement) topic.lables).getAsJsonArray()) {
            if (element.isJsonObject() && lable.equals(Endpoints.string(element.getAsJsonObject(), "type"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> topicJO(ServerState state, DiscoveryData.Topic topic, String viewer) {
        Map<String, Object> jo = new LinkedHashMap<>();
        jo.put("id", topic.id);
        // The author as the topic's header shows them; 1 is a user (8 a public account).
        jo.put("promulgatorId", topic.uid);
        jo.put("promulgatorType", "1");
        jo.put("nickName", nickname(state, topic.uid));
        jo.putAll(looks(state, topic.uid));
        jo.put("content", topic.content);
        jo.put("labels", topic.lables);
        jo.put("pics", topic.pics);
        jo.put("quote", topic.quote);
        jo.put("lat", topic.lat);
        jo.put("lng", topic.lng);
        jo.put("time", topic.time);
        jo.put("viewcount", topic.views);
        jo.put("praisecount", topic.praises.size());
        jo.put("collectcount", topic.collectors.size());
        jo.put("commentcount", state.discovery.comments.values().stream().filter(c -> c.objid.equals(topic.id)).count());
        jo.put("ispraise", topic.praises.contains(viewer) ? 1 : 0);
        jo.put("iscollect", topic.collectors.contains(viewer) ? 1 : 0);
        return jo;
    }

    private static Map<String, Object> commentJO(ServerState state, DiscoveryData.Comment comment) {
        Map<String, Object> jo = new LinkedHashMap<>();
        jo.put("id", comment.id);
        jo.put("objtype", comment.objtype);
        jo.put("objid", comment.objid);
        jo.put("uid", comment.uid);
        jo.put("nickname", nickname(state, comment.uid));
        jo.put("content", comment.content);
        jo.put("phiz", comment.phiz);
        jo.put("quote", comment.quote);
        jo.put("replyobjid", comment.replyobjid);
        jo.put("subuserid", comment.subuserid);
        jo.put("subnickname", comment.subuserid == null ? null : nickname(state, comment.subuserid));
        jo.put("time", comment.time);
        return jo;
    }

    private static Map<String, Object> activityJO(DiscoveryData.Activity activity, String viewer) {
        Map<String, Object> jo = new LinkedHashMap<>();
        jo.put("id", String.valueOf(activity.actid));
        jo.put("actid", activity.actid);
        jo.put("acttype", activity.acttype);
        jo.put("title", activity.title);
        jo.put("intro", activity.intro);
        jo.put("city", activity.city);
        jo.put("tagid", activity.tagid);
        jo.put("pic", activity.pic);
        jo.put("gid", activity.gid);
        jo.put("orgid", activity.orgid);
        jo.put("stime", activity.stime);
        jo.put("maxapply", activity.maxApply);
        jo.put("applycount", activity.applies.size());
        jo.put("zancount", activity.zans.size());
        jo.put("collectcount", activity.collectors.size());
        jo.put("viewcount", activity.views);
        jo.put("isapply", activity.applies.containsKey(viewer) ? 1 : 0);
        jo.put("iszan", activity.zans.contains(viewer) ? 1 : 0);
        jo.put("iscollect", activity.collectors.contains(viewer) ? 1 : 0);
        return jo;
    }

    private static List<Map<String, Object>> activityList(List<DiscoveryData.Activity> activities, String viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (DiscoveryData.Activity activity : activities) {
            list.add(activityJO(activity, viewer));
        }
        return list;
    }

    private static Map<String, Object> groupJO(DiscoveryData.Group group, String viewer) {
        Map<String, Object> jo = new LinkedHashMap<>();
        jo.put("gid", group.gid);
        jo.put("name", group.name);
        jo.put("owner", group.owner);
        jo.put("membercount", group.members.size());
        jo.put("ismember", group.members.contains(viewer) ? 1 : 0);
        return jo;
    }

    private static Map<String, Object> carlooperJO(ServerState state, ServerState.User user) {
        Map<String, Object> jo = new LinkedHashMap<>();
        jo.put("uid", user.uid);
        jo.put("nickname", user.nickname);
        jo.put("des", user.profile.get("signature"));
        jo.putAll(looks(state, user.uid));
        // Where they last were and when they last logged in.
        if (user.position != null) {
            jo.put("lat", String.valueOf(user.position[0]));
            jo.put("lng", String.valueOf(user.position[1]));
        }
        jo.put("lastlogintime", user.lastLogin == 0 ? null : String.valueOf(user.lastLogin));
        return jo;
    }

    /**
     * How lists show a user beside their name: the avatar their profile holds, sex, level (one more
     * than the missions they were rewarded for) and cars, each named as "nick", with its licence's
     * certification as "verify_state".
     */
    private static Map<String, Object> looks(ServerState state, String uid) {
        synchronized (state) {
            ServerState.User user = state.usersById.get(uid);
            Map<String, Object> jo = new LinkedHashMap<>();
            jo.put("path", user.profile.get("path"));
            jo.put("sex", user.profile.getOrDefault("sex", 0));
            jo.put("lv", 1 + user.rewardedTasks.size());
            List<Map<String, Object>> cars = new ArrayList<>();
            for (Map<String, Object> car : user.cars) {
                Map<String, Object> shown = new LinkedHashMap<>(car);
                shown.put("nick", car.get("nickname"));
                shown.put("verify_state", car.getOrDefault("license_verify_state", 0));
                cars.add(shown);
            }
            jo.put("cars", cars);
            return jo;
        }
    }

    private static Map<String, Object> count(String key, int value) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, value);
        return result;
    }

    private static double number(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsDouble() : 0;
    }

    private static List<DiscoveryData.Topic> newestFirst(java.util.Collection<DiscoveryData.Topic> topics) {
        List<DiscoveryData.Topic> list = new ArrayList<>(topics);
        Collections.reverse(list);
        return list;
    }

    private static List<DiscoveryData.Comment> newestFirstComments(java.util.Collection<DiscoveryData.Comment> comments) {
        List<DiscoveryData.Comment> list = new ArrayList<>(comments);
        Collections.reverse(list);
        return list;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, String after) {
        return page(list, after, "id");
    }

    /**
     * The page after the item whose key is after (the first page for none).
     */
    private static List<Map<String, Object>> page(List<Map<String, Object>> list, String after, String key) {
        int from = 0;
        if (after != null && !after.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (after.equals(String.valueOf(list.get(i).get(key)))) {
                    from = i + 1;
                    break;
                }
            }
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }
}
