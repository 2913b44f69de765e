// Part of the app server stand-in (see AppServer): one handler per endpoint the app calls.
package appserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Endpoints {

    static void register(AppServer server, ServerState state) {
        // The dynamic domain config: the app server is the host the app asked; a request that
        // already holds the current config (same hash) gets no result.
        server.handle("/common/domain/config", request -> {
            Map<String, Object> config = domainConfig(request, state);
            return config.get("confighash").equals(request.query.get("confighash")) ? null : config;
        });
        // The data the app needs at start: its help secretary.
        server.handle("/common/app/init", request -> {
            ServerState.PublicAccount secretary = state.publicAccounts.get(state.secretaryId);
            Map<String, Object> secretaryJO = new LinkedHashMap<>();
            secretaryJO.put("id", secretary.id);
            secretaryJO.put("gid", secretary.gid);
            secretaryJO.put("name", secretary.name);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("secretary", secretaryJO);
            return result;
        });
    }

    /**
     * The app server is the host the app asked.
     */
    private static Map<String, Object> domainConfig(AppServer.Request request, ServerState state) {
        String appserver = "http://" + request.host;
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("configid", state.configId);
        config.put("confighash", md5(state.configId + "|" + appserver));
        config.put("appserver", appserver);
        return config;
    }

    static void registerAccount(AppServer server, ServerState state) {
        // The user agreement that the login screen opens.
        server.handle("/h5/agreement", request -> new AppServer.Page("Kartor 用户协议",
                "注册或登录即表示你同意本协议：账号由你本人使用和保管，车辆数据只用于为你提供服务。"));
        server.handle("/user/validation/send", request -> {
            String mobile = string(request.json(), "mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "请输入正确的手机号");
            }
            state.issueValidationCode(mobile);
            return null;
        });
        server.handle("/user/register/validation", request -> {
            JsonObject body = request.json();
            String mobile = string(body, "mobile");
            checkCode(state, mobile, string(body, "verify"));
            if (state.findUser(mobile) != null) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "该手机号已注册，请直接登录");
            }
            String uid = state.addUser(mobile, null, string(body, "nickname"));
            return loginResult(request, state, state.usersById.get(uid));
        });
        server.handle("/user/login/validation", request -> {
            JsonObject body = request.json();
            String mobile = string(body, "mobile");
            checkCode(state, mobile, string(body, "verify"));
            ServerState.User user = state.findUser(mobile);
            if (user == null) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "该手机号未注册，请先注册");
            }
            return loginResult(request, state, user);
        });
        server.handle("/user/login", request -> {
            JsonObject body = request.json();
            ServerState.User user = state.findUser(String.valueOf(string(body, "username")));
            String password = string(body, "password");
            if (user == null || user.password == null || !user.password.equals(password)) {
                throw new AppServer.ApiException(ServerState.CODE_REFUSED, "账号或密码错误");
            }
            return loginResult(request, state, user);
        });
        server.handle("/user/info/v32", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", user.uid);
            info.put("kartor", user.kartor);
            info.put("mobile", user.mobile);
            info.put("nickname", user.nickname);
            info.put("dont_disturb_mode", user.disturbMode);
            info.put("sound_mode", user.soundMode);
            info.put("vibration_mode", user.vibrationMode);
            info.put("validate", user.friendValidate);
            info.put("cars", user.cars);
            info.putAll(user.license);
            info.putAll(user.profile);
            // The user's topics, activities applied for, groups, friends and public accounts (whose
            // conversations, type "4", the user is in).
            synchronized (state.discovery) {
                info.put("topic_num", state.discovery.topics.values().stream().filter(t -> t.uid.equals(user.uid)).count());
                info.put("activity_num", state.discovery.activities.values().stream().filter(a -> a.applies.containsKey(user.uid)).count());
                info.put("group_num", state.discovery.groups.values().stream().filter(g -> g.members.contains(user.uid)).count());
            }
            synchronized (state.chat) {
                info.put("public_account_num", state.chat.groups.values().stream()
                        .filter(g -> "4".equals(g.gtype) && g.members.contains(user.uid)).count());
            }
            synchronized (state.contacts) {
                info.put("friend_num", state.contacts.friends.getOrDefault(user.uid, Set.of()).size());
            }
            return info;
        });
        server.handle("/user/disturb", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            if (body.has("dont_disturb_mode")) {
                user.disturbMode = string(body, "dont_disturb_mode");
            }
            if (body.has("sound_mode")) {
                user.soundMode = string(body, "sound_mode");
            }
            if (body.has("vibration_mode")) {
                user.vibrationMode = string(body, "vibration_mode");
            }
            return null;
        });
    }

    static void registerUserData(AppServer server, ServerState state) {
        // The user's cars, the default one first, each with its licence's certification as the list
        // names it.
        server.handle("/car/list", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state) {
                List<Map<String, Object>> cars = new ArrayList<>();
                for (Map<String, Object> car : user.cars) {
                    Map<String, Object> listed = new LinkedHashMap<>(car);
                    listed.put("verify_state", car.getOrDefault("license_verify_state", 0));
                    cars.add("1".equals(car.get("isdefault")) ? 0 : cars.size(), listed);
                }
                return cars;
            }
        });
        server.handle("/common/task/current", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("taskNo", user.taskNo);
            return result;
        });
        // Rewards the user's current mission once, 10 points a mission number, and moves on.
        server.handle("/common/task/complete", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            int taskNo = body.has("taskNo") ? body.get("taskNo").getAsInt() : 0;
            synchronized (state) {
                if (taskNo != user.taskNo) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "任务不存在或已领取");
                }
                user.rewardedTasks.add(taskNo);
                user.taskNo++;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("amount", 10 * taskNo);
            return result;
        });
        // Hands out up to size pending messages, each with the remark the user gave its sender; a
        // fetched message is not sent again.
        server.handle("/chat/messages/get", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            int size = Integer.parseInt(request.query.getOrDefault("size", "20"));
            synchronized (state) {
                List<Map<String, Object>> fetched = new ArrayList<>();
                for (Map<String, Object> message : user.pendingMessages.subList(0, Math.min(size, user.pendingMessages.size()))) {
                    Map<String, Object> copy = new LinkedHashMap<>(message);
                    copy.put("senderremark", "1".equals(message.get("mtype")) ? user.friendRemarks.get(message.get("mid")) : null);
                    fetched.add(copy);
                }
                user.pendingMessages.subList(0, fetched.size()).clear();
                return fetched;
            }
        });
    }

    private static void checkCode(ServerState state, String mobile, String code) throws AppServer.ApiException {
        if (mobile == null || !state.useValidationCode(mobile, code)) {
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "验证码错误");
        }
    }

    /**
     * A new session for the user, with the domain config the app is to use.
     */
    private static Map<String, Object> loginResult(AppServer.Request request, ServerState state, ServerState.User user) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uid", user.uid);
        result.put("kartor", user.kartor);
        result.put("mobile", user.mobile);
        result.put("sid", state.openSession(user));
        result.put("configresult", domainConfig(request, state));
        return result;
    }

    static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
