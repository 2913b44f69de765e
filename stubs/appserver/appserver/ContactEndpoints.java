// Part of the app server stand-in (see AppServer): users' friends, and the directory of public
// accounts that users search for.
package appserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContactEndpoints {

    /**
     * The public accounts users can find. The stand-in keeps each one's distance from the user in
     * km instead of a position.
     */
    public static final class ContactData {
        final List<Map<String, Object>> publics = new ArrayList<>();
        final Map<String, Set<String>> friends = new LinkedHashMap<>();
        /**
         * Each public account's menus, name to the text a tap sends to the account.
         */
        final Map<String, Map<String, String>> publicMenus = new LinkedHashMap<>();

        /**
         * Makes the two users friends of each other.
         */
        public synchronized void addFriends(String uid, String otherUid) {
            friends.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(otherUid);
            friends.computeIfAbsent(otherUid, k -> new LinkedHashSet<>()).add(uid);
        }

        /**
         * Adds an account of the kind (1 company, 2 person) with its fans count; returns its id.
         */
        public synchronized String addPublicAccount(String name, String desc, int kind, int fans, double km) {
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("publicid", String.valueOf(20000 + publics.size() + 1));
            account.put("name", name);
            account.put("desc", desc);
            account.put("kind", kind);
            account.put("fans", fans);
            account.put("km", km);
            publics.add(account);
            return (String) account.get("publicid");
        }

        public synchronized void setPublicAccountMenus(String publicId, Map<String, String> menus) {
            publicMenus.put(publicId, new LinkedHashMap<>(menus));
        }

        synchronized Map<String, String> getPublicAccountMenus(String publicId) {
            return new LinkedHashMap<>(publicMenus.getOrDefault(publicId, Map.of()));
        }
    }

    static void register(AppServer server, ServerState state) {
        ContactData contacts = state.contacts;
        // The user's friends, with their nicknames.
        server.handle("/contact/friend/list", request -> {
            ServerState.User user = state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state) {
                synchronized (contacts) {
                    for (String uid : contacts.friends.getOrDefault(user.uid, new LinkedHashSet<>())) {
                        Map<String, Object> friend = new LinkedHashMap<>();
                        friend.put("uid", uid);
                        friend.put("nickname", state.usersById.get(uid).nickname);
                        list.add(friend);
                    }
                }
            }
            return list;
        });
        // Filters by name (keyword), distance ("-1" any), kind ("3" any) and sorts: "1" as added,
        // "2" nearest first, "3" most fans first.
        server.handle("/public/search", request -> {
            state.sessionUser(request.query.get("uid"), request.query.get("sid"));
            String keyword = request.query.get("keyword");
            double distance = Double.parseDouble(request.param("distance"));
            String type = request.param("type");
            String sort = request.param("sort");
            List<Map<String, Object>> found = new ArrayList<>();
            synchronized (contacts) {
                for (Map<String, Object> account : contacts.publics) {
                    if ((keyword == null || ((String) account.get("name")).contains(keyword))
                            && (distance < 0 || (Double) account.get("km") <= distance)
                            && ("3".equals(type) || type.equals(String.valueOf(account.get("kind"))))) {
                        found.add(account);
                    }
                }
            }
            if ("2".equals(sort)) {
                found.sort(Comparator.comparing(a -> (Double) a.get("km")));
            } else if ("3".equals(sort)) {
                found.sort((a, b) -> (Integer) b.get("fans") - (Integer) a.get("fans"));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("list", found);
            return result;
        });
    }
}
