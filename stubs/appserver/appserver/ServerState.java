// Part of the app server stand-in (see AppServer): its state, in memory.
package appserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ServerState {
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_REFUSED = 401;
    public static final int CODE_NOT_LOGGED_IN = 402;

    private final SecureRandom mRandom = new SecureRandom();

    /**
     * The domain config the server hands out; its hash changes with its content.
     */
    String configId = "1";

    /**
     * Public accounts by id; the secretary answers users' help requests.
     */
    final Map<String, PublicAccount> publicAccounts = new LinkedHashMap<>();
    String secretaryId;

    final Map<String, User> usersById = new LinkedHashMap<>();
    /**
     * The SMS codes sent and not used yet, by mobile number.
     */
    final Map<String, String> validationCodes = new LinkedHashMap<>();
    /**
     * Sessions: session id to user id.
     */
    final Map<String, String> sessions = new LinkedHashMap<>();
    private int mNextUserNo = 1;

    /**
     * Topics, comments, activities, groups (see DiscoveryEndpoints).
     */
    public final DiscoveryData discovery = new DiscoveryData();

    /**
     * Conversations and service providers (see ChatEndpoints).
     */
    public final ChatEndpoints.ChatData chat = new ChatEndpoints.ChatData();

    /**
     * Gas stations and parking (see NaviEndpoints).
     */
    public final NaviEndpoints.NaviData navi = new NaviEndpoints.NaviData();

    /**
     * The apps cars can have (see HomeEndpoints).
     */
    public final HomeEndpoints.HomeData home = new HomeEndpoints.HomeData();

    /**
     * The public accounts' directory (see ContactEndpoints).
     */
    public final ContactEndpoints.ContactData contacts = new ContactEndpoints.ContactData();
    /**
     * Version, app tokens, stats, notices, ads (see CommonDataEndpoints).
     */
    public final CommonDataEndpoints.CommonData common = new CommonDataEndpoints.CommonData();
    /**
     * The violations of each car, by car id (keys as BreakRuleEntity's fields).
     */
    final Map<String, List<Map<String, Object>>> breakRules = new LinkedHashMap<>();

    ServerState() {
        PublicAccount secretary = new PublicAccount("10000", "g10000", "小秘书");
        publicAccounts.put(secretary.id, secretary);
        secretaryId = secretary.id;
    }

    static final class PublicAccount {
        final String id;
        final String gid;
        final String name;

        PublicAccount(String id, String gid, String name) {
            this.id = id;
            this.gid = gid;
            this.name = name;
        }
    }

    static final class User {
        String uid;
        String kartor;
        String mobile;
        String password;
        String nickname;
        String disturbMode = "0";
        String soundMode = "1";
        String vibrationMode = "1";
        /**
         * 1 when others must be accepted before they become the user's friends.
         */
        int friendValidate;
        /**
         * The gesture password's status: 0 set, 1 not set, 2 frozen.
         */
        int gesturePasswordStatus = 1;
        /**
         * The gesture password: the points drawn, in order; null when none is set.
         */
        String gesturePassword;
        /**
         * Hidden cars: car id to the end of the hiding, in Unix seconds.
         */
        final Map<String, Long> carsHiddenUntil = new LinkedHashMap<>();
        final List<Map<String, Object>> cars = new ArrayList<>();
        /**
         * The driving licence, keyed as /user/info/v32 sends it (license_type, license_number,
         * license_sn, license_time, license_expire_time, is_license_valid); see CarEndpoints.
         */
        final Map<String, Object> license = new LinkedHashMap<>(Map.of("is_license_valid", "0"));
        /**
         * The profile fields the user set (signature, sex, birthday, province, city, email; path, the avatar).
         */
        final Map<String, Object> profile = new LinkedHashMap<>();
        /**
         * The remarks the user gave friends, by the friend's uid.
         */
        final Map<String, String> friendRemarks = new LinkedHashMap<>();
        /**
         * Who asked to become the user's friend and waits to be accepted.
         */
        final List<String> friendRequests = new ArrayList<>();
        /**
         * The user's current mission; a reward moves it on.
         */
        int taskNo = 1;
        final List<Integer> rewardedTasks = new ArrayList<>();
        /**
         * Chat messages waiting to be fetched, oldest first.
         */
        final List<Map<String, Object>> pendingMessages = new ArrayList<>();
        /**
         * Where the app last said the user was (lat, lng), null before; their last login (ms).
         */
        double[] position;
        long lastLogin;
    }

    private int mNextCarNo = 1;

    /**
     * The shared drive reports, by "cid|type|start" (see ReportEndpoints).
     */
    final Map<String, Map<String, Object>> reportShares = new LinkedHashMap<>();

    /**
     * The days each car was driven, by car id, oldest first (see ReportEndpoints).
     */
    final Map<String, List<Map<String, Object>>> reportDays = new LinkedHashMap<>();

    /**
     * Records a day the car was driven: its start (Unix seconds), km, seconds driven, litres and
     * yuan spent.
     */
    public synchronized void addReportDay(String cid, long day, double mile, long duration, double fuel, double price) {
        reportDays.computeIfAbsent(cid, k -> new ArrayList<>()).add(new LinkedHashMap<>(Map.of("day", day,
                "mile", mile, "duration", duration, "fuel", fuel, "price", price)));
    }

    /**
     * Each car's tracks by car id, oldest first (see TrackEndpoints).
     */
    final Map<String, List<Map<String, Object>>> tracks = new LinkedHashMap<>();
    private int mNextTrackNo = 1;

    /**
     * Files uploaded (their multipart bodies, one char a byte), by the url answered (see
     * TrackEndpoints); AppServer serves them back.
     */
    final Map<String, String> uploadedFiles = new LinkedHashMap<>();

    /**
     * The car's licence review state: 0 none, 1 under review, 2 certified.
     */
    public synchronized Object getCarLicenseVerifyState(String cid) {
        return findCarById(cid).getOrDefault("license_verify_state", 0);
    }

    /**
     * Certifies the car's licence with the data read from it (register as "yyyy-MM-dd").
     */
    public synchronized void certifyCarLicense(String cid, String owner, String vin, String engine, String register) {
        Map<String, Object> car = findCarById(cid);
        car.put("owner", owner);
        car.put("vin", vin);
        car.put("engine", engine);
        car.put("register", register);
        car.put("license_verify_state", 2);
    }

    private Map<String, Object> findCarById(String cid) {
        for (User user : usersById.values()) {
            for (Map<String, Object> car : user.cars) {
                if (car.get("cid").equals(cid)) {
                    return car;
                }
            }
        }
        throw new IllegalArgumentException("no car " + cid);
    }

    /**
     * Records a track the car drove from start to end (Unix seconds); returns its id.
     */
    public synchronized String addTrack(String cid, long start, long end, String from, String to,
                                        boolean merged, boolean collected) {
        Map<String, Object> track = new LinkedHashMap<>();
        String tid = "t" + mNextTrackNo++;
        track.put("tid", tid);
        track.put("start", start);
        track.put("end", end);
        track.put("from", from);
        track.put("to", to);
        track.put("merged", merged ? 1 : 0);
        track.put("collected", collected ? 1 : 0);
        tracks.computeIfAbsent(cid, k -> new ArrayList<>()).add(track);
        return tid;
    }

    /**
     * The events entered for each car (annual inspection, maintenance, insurance), by car id
     * (see CarEndpoints).
     */
    final Map<String, Map<String, Object>> carEvents = new LinkedHashMap<>();

    /**
     * Cars' important messages (see CarChatEndpoints): car id to its type, text and isread (1 read,
     * 2 unread).
     */
    final Map<String, Map<String, Object>> carImportantMessages = new LinkedHashMap<>();

    public synchronized void setCarImportantMessage(String cid, String type, String text, int isread) {
        carImportantMessages.put(cid, new LinkedHashMap<>(Map.of("type", type, "text", text, "isread", isread)));
    }

    /**
     * Adds a car to the user's list; returns its id.
     */
    public synchronized String addCar(String uid, String plate, String nickname) {
        Map<String, Object> car = new LinkedHashMap<>();
        String cid = String.valueOf(500000 + mNextCarNo++);
        car.put("cid", cid);
        car.put("gid", "g" + cid);
        car.put("plate", plate);
        car.put("nickname", nickname);
        car.put("addtime", System.currentTimeMillis() / 1000);
        car.put("is_cache", 0);
        car.put("apps", new ArrayList<>());
        usersById.get(uid).cars.add(car);
        chat.addCarGroup("g" + cid, uid);
        return cid;
    }

    /**
     * Queues a chat message from one user to another.
     */
    public synchronized void sendMessage(String fromUid, String toUid, String text) {
        User sender = usersById.get(fromUid);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("msgid", UUID.randomUUID().toString());
        message.put("mid", sender.uid);
        message.put("mtype", "1");
        message.put("nickname", sender.nickname);
        message.put("sendername", sender.nickname);
        message.put("type", "1");
        message.put("message", text);
        message.put("sendtime", System.currentTimeMillis() / 1000);
        usersById.get(toUid).pendingMessages.add(message);
    }

    /**
     * Registers a user; a password lets them log in by password too.
     */
    public synchronized String addUser(String mobile, String password, String nickname) {
        User user = new User();
        user.uid = String.valueOf(100000 + mNextUserNo);
        user.kartor = String.valueOf(8800000 + mNextUserNo);
        mNextUserNo++;
        user.mobile = mobile;
        user.password = password;
        user.nickname = nickname != null ? nickname : mobile;
        usersById.put(user.uid, user);
        return user.uid;
    }

    public synchronized String findUserId(String mobileOrKartor) {
        User user = findUser(mobileOrKartor);
        return user == null ? null : user.uid;
    }

    synchronized User findUser(String mobileOrKartor) {
        for (User user : usersById.values()) {
            if (user.mobile.equals(mobileOrKartor) || user.kartor.equals(mobileOrKartor)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Makes and keeps a 6-digit code for the number; the stand-in "sends" it to its log.
     */
    synchronized String issueValidationCode(String mobile) {
        String code = String.format("%06d", mRandom.nextInt(1_000_000));
        validationCodes.put(mobile, code);
        System.out.println("[appserver] SMS code for " + mobile + ": " + code);
        return code;
    }

    /**
     * True once per issued code: a used code is gone.
     */
    synchronized boolean useValidationCode(String mobile, String code) {
        if (code == null || !code.equals(validationCodes.get(mobile))) {
            return false;
        }
        validationCodes.remove(mobile);
        return true;
    }

    /**
     * Binds a device to one of the users' cars, as fitting it does.
     */
    public synchronized void bindDevice(String cid, String deviceId) {
        for (User user : usersById.values()) {
            for (Map<String, Object> car : user.cars) {
                if (car.get("cid").equals(cid)) {
                    car.put("din", deviceId);
                    car.put("bind", "1");
                }
            }
        }
    }

    public synchronized boolean hasBoundDevice(String cid) {
        for (User user : usersById.values()) {
            for (Map<String, Object> car : user.cars) {
                if (car.get("cid").equals(cid)) {
                    return "1".equals(car.get("bind"));
                }
            }
        }
        return false;
    }

    /**
     * A field of one of the users' cars, or null.
     */
    public synchronized Object getCarField(String cid, String field) {
        return findCarById(cid).get(field);
    }

    /**
     * Sets a field of one of the users' cars, e.g. "modelid" as adding it with a model would.
     */
    public synchronized void setCarField(String cid, String field, Object value) {
        findCarById(cid).put(field, value);
    }

    /**
     * Enters a field of the car's events (see CarEndpoints), e.g. "bxexpiretime" in Unix seconds.
     */
    public synchronized void setCarEvent(String cid, String field, Object value) {
        carEvents.computeIfAbsent(cid, k -> new LinkedHashMap<>()).put(field, value);
    }

    /**
     * A field of the events entered for a car (see CarEndpoints), or null.
     */
    public synchronized Object getCarEvent(String cid, String field) {
        Map<String, Object> events = carEvents.get(cid);
        return events == null ? null : events.get(field);
    }

    /**
     * A field of the user's driving licence (see User.license), or null.
     */
    public synchronized Object getLicense(String uid, String field) {
        return usersById.get(uid).license.get(field);
    }

    /**
     * A profile field the user set, or their nickname.
     */
    public synchronized Object getProfile(String uid, String field) {
        User user = usersById.get(uid);
        return field.equals("nickname") ? user.nickname : user.profile.get(field);
    }

    /**
     * Sets a profile field (see User.profile), as the user's own change would.
     */
    public synchronized void setProfile(String uid, String field, Object value) {
        usersById.get(uid).profile.put(field, value);
    }

    public synchronized void addBreakRule(String cid, String date, String area, String act, String fen, String money) {
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("date", date);
        rule.put("area", area);
        rule.put("act", act);
        rule.put("fen", fen);
        rule.put("money", money);
        rule.put("handled", "0");
        breakRules.computeIfAbsent(cid, k -> new ArrayList<>()).add(rule);
    }

    public synchronized String getFriendRemark(String uid, String friendUid) {
        return usersById.get(uid).friendRemarks.get(friendUid);
    }

    public synchronized int getFriendValidate(String uid) {
        return usersById.get(uid).friendValidate;
    }

    public synchronized void setGesturePasswordStatus(String uid, int status) {
        usersById.get(uid).gesturePasswordStatus = status;
    }

    /**
     * When the car stops being hidden (Unix seconds), or null when it is not hidden.
     */
    public synchronized Long getCarHiddenUntil(String uid, String cid) {
        return usersById.get(uid).carsHiddenUntil.get(cid);
    }

    /**
     * Whether the user hides the car's position from others now.
     */
    synchronized boolean isCarHidden(String uid, String cid) {
        Long end = usersById.get(uid).carsHiddenUntil.get(cid);
        return end != null && end > System.currentTimeMillis() / 1000;
    }

    public synchronized String getSoundMode(String uid) {
        return usersById.get(uid).soundMode;
    }

    public synchronized String getDisturbMode(String uid) {
        return usersById.get(uid).disturbMode;
    }

    public synchronized boolean hasNoPendingMessages(String uid) {
        return usersById.get(uid).pendingMessages.isEmpty();
    }

    public synchronized String getValidationCode(String mobile) {
        return validationCodes.get(mobile);
    }

    synchronized String openSession(User user) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, user.uid);
        user.lastLogin = System.currentTimeMillis();
        return sid;
    }

    /**
     * The user whose session this is; a refusal when uid and sid don't belong together.
     */
    synchronized User sessionUser(String uid, String sid) throws AppServer.ApiException {
        if (sid == null || uid == null || !uid.equals(sessions.get(sid))) {
            throw new AppServer.ApiException(CODE_NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return usersById.get(uid);
    }
}
