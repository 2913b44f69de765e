// Part of the app server stand-in (see AppServer): the chat's endpoints, conversations (groups)
// and service providers (merchants).
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ChatEndpoints {

    /**
     * The chat's state: conversations with their members, and the service providers.
     */
    public static final class ChatData {
        final Map<String, Group> groups = new LinkedHashMap<>();
        final Map<String, Merchant> merchants = new LinkedHashMap<>();
        /**
         * The conversations on a team trip.
         */
        final Set<String> teams = new LinkedHashSet<>();
        /**
         * The news cards sent, by id: their title and summary.
         */
        final Map<String, String[]> news = new LinkedHashMap<>();
        private int mNextGroupNo = 1;
        private int mNextMerchantNo = 1;

        /**
         * Opens a conversation of the type for the users; returns its id.
         */
        public synchronized String addGroup(String gtype, String... uids) {
            Group group = new Group("c" + (700000 + mNextGroupNo++), gtype);
            for (String uid : uids) {
                group.members.add(uid);
            }
            groups.put(group.gid, group);
            return group.gid;
        }

        /**
         * The conversation's members set out on a team trip together.
         */
        public synchronized void startTeam(String gid) {
            teams.add(gid);
        }

        /**
         * Opens the conversation (type "2") of the user with their car gid.
         */
        public synchronized void addCarGroup(String gid, String uid) {
            Group group = new Group(gid, "2");
            group.members.add(uid);
            groups.put(gid, group);
        }

        /**
         * Adds a service provider offering the services (name to request), with its conversation
         * with the user (group type "3"); returns the merchant id. The conversation's id is
         * getMerchantGroupId.
         */
        public synchronized String addMerchant(String name, String uid, Map<String, String> services) {
            Merchant merchant = new Merchant(String.valueOf(900000 + mNextMerchantNo++), name);
            merchant.services.putAll(services);
            merchant.gid = addGroup("3", uid);
            merchants.put(merchant.id, merchant);
            return merchant.id;
        }

        /**
         * The conversation (type "1") of the two friends; opened on the first ask.
         */
        public synchronized String friendGroup(String uid, String otherUid) {
            for (Group group : groups.values()) {
                if ("1".equals(group.gtype) && group.members.equals(Set.of(uid, otherUid))) {
                    return group.gid;
                }
            }
            return addGroup("1", uid, otherUid);
        }

        /**
         * The service provider publishes a piece of news (type "1") or an activity ("2").
         */
        public synchronized void addMerchantPost(String merchantId, String type, String title) {
            merchants.get(merchantId).posts.computeIfAbsent(type, t -> new ArrayList<>()).add(title);
        }

        public synchronized String getMerchantGroupId(String merchantId) {
            return merchants.get(merchantId).gid;
        }

        /**
         * The service provider answers in its conversation: the text is queued for its users.
         */
        public void merchantReply(ServerState state, String merchantId, String text) {
            synchronized (state) {
                synchronized (this) {
                    Merchant merchant = merchants.get(merchantId);
                    post(state, groups.get(merchant.gid), merchant.id, "3", merchant.name, "1", text);
                }
            }
        }

        /**
         * The car (its device) tells its conversation something: the text is queued for its users.
         */
        public void carSays(ServerState state, String cid, String text) {
            synchronized (state) {
                synchronized (this) {
                    post(state, groups.get("g" + cid), cid, "2", (String) state.getCarField(cid, "nickname"), "1", text);
                }
            }
        }

        /**
         * The app's news desk sends a news card (message type "50") to the conversation: queued for
         * its users; its page is /h5/news/card?id=.
         */
        public void sendNewsCard(ServerState state, String gid, String title, String summary) {
            synchronized (state) {
                synchronized (this) {
                    String id = "n" + (news.size() + 1);
                    news.put(id, new String[]{title, summary});
                    Map<String, Object> card = new LinkedHashMap<>();
                    card.put("id", id);
                    card.put("title", title);
                    card.put("summary", summary);
                    Map<String, Object> body = new LinkedHashMap<>();
                    body.put("from", "kartor");
                    body.put("cnt", List.of(card));
                    Group group = groups.get(gid);
                    post(state, group, "0", "0", "Kartor", "50", AppServer.GSON.toJson(body));
                    // Its summary, the card's title, is what lists and notifications show of it.
                    group.messages.get(group.messages.size() - 1).put("summary", title);
                }
            }
        }

        private void post(ServerState state, Group group, String mid, String mtype, String name, String type, String text) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("msgid", "m" + mid + "-" + group.messages.size());
            message.put("mid", mid);
            message.put("mtype", mtype);
            message.put("gid", group.gid);
            message.put("gtype", group.gtype);
            message.put("nickname", name);
            message.put("sendername", name);
            message.put("type", type);
            message.put("message", text);
            message.put("sendtime", System.currentTimeMillis() / 1000);
            group.messages.add(message);
            for (String uid : group.members) {
                state.usersById.get(uid).pendingMessages.add(message);
            }
        }

        /**
         * Queues a dynamic notification (message type "91") from the sender for the user; returns it.
         */
        public Map<String, Object> addNotice(ServerState state, String uid, String senderName, String summary) {
            synchronized (state) {
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("msgid", UUID.randomUUID().toString());
                message.put("mid", "0");
                message.put("mtype", "2");
                message.put("nickname", senderName);
                message.put("sendername", senderName);
                message.put("type", "91");
                message.put("message", summary);
                message.put("summary", summary);
                message.put("sendtime", System.currentTimeMillis() / 1000);
                state.usersById.get(uid).pendingMessages.add(message);
                return message;
            }
        }

        /**
         * The member's reminder setting of the conversation: "1" on, "0" off.
         */
        public synchronized String getRemind(String gid, String uid) {
            return groups.get(gid).remind.getOrDefault(uid, "1");
        }

        /**
         * The texts sent to the conversation, oldest first; none before it is opened (a public
         * account's opens with its first message).
         */
        public synchronized List<String> getSentTexts(String gid) {
            List<String> texts = new ArrayList<>();
            for (Map<String, Object> message : groups.containsKey(gid) ? groups.get(gid).messages : List.<Map<String, Object>>of()) {
                texts.add((String) message.get("message"));
            }
            return texts;
        }
    }

    static final class Group {
        final String gid;
        final String gtype;
        final Set<String> members = new LinkedHashSet<>();
        /**
         * "0" for the members who turned the reminders off.
         */
        final Map<String, String> remind = new LinkedHashMap<>();
        final List<Map<String, Object>> messages = new ArrayList<>();

        Group(String gid, String gtype) {
            this.gid = gid;
            this.gtype = gtype;
        }
    }

    static final class Merchant {
        final String id;
        final String name;
        String gid;
        final Map<String, String> services = new LinkedHashMap<>();
        /**
         * The titles of its news ("1") and activities ("2").
         */
        final Map<String, List<String>> posts = new LinkedHashMap<>();

        Merchant(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static void register(AppServer server, ServerState state) {
        ChatData chat = state.chat;
        // Takes the user's message for the conversation and queues it for its other members.
        server.handle("/chat/messages/send", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            String msgid = Endpoints.string(body, "msgid");
            String text = Endpoints.string(body, "message");
            if (msgid == null || text == null || text.isEmpty()) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "消息不能为空");
            }
            synchronized (state) {
            synchronized (chat) {
                // A public account's conversation (type "4") takes anyone's messages.
                for (ServerState.PublicAccount account : state.publicAccounts.values()) {
                    if (account.gid.equals(Endpoints.string(body, "gid"))) {
                        chat.groups.computeIfAbsent(account.gid, gid -> new Group(gid, "4")).members.add(user.uid);
                    }
                }
                String gid = Endpoints.string(body, "gid");
                // A message to a friend by their user id (the share to a friend) goes to the two
                // friends' conversation.
                if ("1".equals(Endpoints.string(body, "gtype")) && state.usersById.containsKey(gid)) {
                    gid = chat.friendGroup(user.uid, gid);
                }
                Group group = memberGroup(chat, user, gid);
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("msgid", msgid);
                message.put("mid", user.uid);
                message.put("mtype", "1");
                message.put("gid", group.gid);
                message.put("gtype", group.gtype);
                message.put("nickname", user.nickname);
                message.put("sendername", user.nickname);
                message.put("type", Endpoints.string(body, "type"));
                message.put("message", text);
                message.put("sendtime", System.currentTimeMillis() / 1000);
                group.messages.add(message);
                for (String uid : group.members) {
                    if (!uid.equals(user.uid)) {
                        state.usersById.get(uid).pendingMessages.add(message);
                    }
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("sendtime", message.get("sendtime"));
                return result;
            }
            }
        });
        // A news card's page.
        server.page("/h5/news/card", request -> {
            synchronized (chat) {
                String[] item = chat.news.get(request.param("id"));
                if (item == null) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "资讯不存在");
                }
                return new AppServer.Page(item[0], item[1]);
            }
        });
        // A service provider's home page: its name and its services.
        server.page("/h5/merchant/home", request -> {
            synchronized (chat) {
                Merchant merchant = merchant(chat, request.param("merchantid"));
                return new AppServer.Page(merchant.name, String.join("、", merchant.services.keySet()));
            }
        });
        // A service provider's news (type "1") or activities ("2"), by title.
        server.page("/h5/merchant/news", request -> {
            synchronized (chat) {
                Merchant merchant = merchant(chat, request.param("merchantid"));
                return new AppServer.Page(merchant.name,
                        String.join("、", merchant.posts.getOrDefault(request.param("type"), List.of())));
            }
        });
        // Turns the member's reminders of the conversation's (or the group's) messages on ("1") or
        // off ("0").
        server.handle("/chat/remind/set", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            String remind = Endpoints.string(body, "remind");
            if (!"0".equals(remind) && !"1".equals(remind)) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "参数错误");
            }
            synchronized (state.discovery) {
                DiscoveryData.Group circle = state.discovery.groups.get(Endpoints.string(body, "gid"));
                if (circle != null && circle.members.contains(user.uid)) {
                    circle.remind.put(user.uid, remind);
                    return null;
                }
            }
            synchronized (chat) {
                memberGroup(chat, user, Endpoints.string(body, "gid")).remind.put(user.uid, remind);
            }
            return null;
        });
        // Adds the user's friends (uids) to a conversation the user is in.
        server.handle("/chat/members/add", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            JsonObject body = request.json();
            if (!body.has("uids") || !body.get("uids").isJsonArray()) {
                throw new AppServer.ApiException(ServerState.CODE_BAD_REQUEST, "缺少参数 uids");
            }
            List<String> uids = new ArrayList<>();
            synchronized (state.contacts) {
                for (JsonElement uid : body.getAsJsonArray("uids")) {
                    if (!state.contacts.friends.getOrDefault(user.uid, Set.of()).contains(uid.getAsString())) {
                        throw new AppServer.ApiException(ServerState.CODE_REFUSED, "不是你的好友");
                    }
                    uids.add(uid.getAsString());
                }
            }
            synchronized (chat) {
                memberGroup(chat, user, Endpoints.string(body, "gid")).members.addAll(uids);
            }
            return null;
        });
        // A conversation's members (with the remark the user gave each and their avatar) and the
        // user's reminder setting; members only.
        server.handle("/group/info/member", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state) {
            synchronized (chat) {
                Group group = memberGroup(chat, user, request.query.get("gid"));
                List<Map<String, Object>> members = new ArrayList<>();
                for (String uid : group.members) {
                    ServerState.User member = state.usersById.get(uid);
                    Map<String, Object> memberJO = new LinkedHashMap<>();
                    memberJO.put("mid", member.uid);
                    memberJO.put("nickname", member.nickname);
                    memberJO.put("remark", user.friendRemarks.getOrDefault(uid, ""));
                    memberJO.put("path", member.profile.getOrDefault("path", ""));
                    members.add(memberJO);
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("gid", group.gid);
                result.put("remind", group.remind.getOrDefault(user.uid, "1"));
                result.put("members", members);
                return result;
            }
            }
        });
        // The services a provider offers in its chat; a public account's (conversation type "4")
        // are its menus.
        server.handle("/user/merchant/service/type", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            synchronized (state) {
            synchronized (chat) {
                Merchant merchant = chat.merchants.get(request.param("merchantid"));
                Map<String, String> services = "4".equals(request.query.get("gtype"))
                        ? state.contacts.getPublicAccountMenus(request.param("merchantid"))
                        : merchant == null ? null : merchant.services;
                if (services == null) {
                    throw new AppServer.ApiException(ServerState.CODE_REFUSED, "服务商不存在");
                }
                List<Map<String, Object>> category = new ArrayList<>();
                for (Map.Entry<String, String> service : services.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", service.getKey());
                    item.put("instruct", service.getValue());
                    category.add(item);
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("category", category);
                return result;
            }
            }
        });
    }

    private static Merchant merchant(ChatData chat, String merchantId) throws AppServer.ApiException {
        Merchant merchant = chat.merchants.get(merchantId);
        if (merchant == null) {
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "服务商不存在");
        }
        return merchant;
    }

    /**
     * The conversation, when the user is one of its members; a refusal otherwise.
     */
    static Group memberGroup(ChatData chat, ServerState.User user, String gid) throws AppServer.ApiException {
        Group group = gid == null ? null : chat.groups.get(gid);
        if (group == null || !group.members.contains(user.uid)) {
            throw new AppServer.ApiException(ServerState.CODE_REFUSED, "你不在该会话中");
        }
        return group;
    }
}
