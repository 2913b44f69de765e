// Part of the app server stand-in (see AppServer): the discovery side's state - topics, comments,
// praises, collections, activities with their applications, groups and the requests that wait on
// a group member's answer, the days users signed in on. Changed only by DiscoveryEndpoints and the
// tests' seeding methods.
package appserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DiscoveryData {

    static final class Topic {
        String id;
        String uid;
        String content;
        Object lables;
        Object pics;
        Object quote;
        double lat;
        double lng;
        long time;
        int views;
        final Set<String> praises = new LinkedHashSet<>();
        final Set<String> collectors = new LinkedHashSet<>();
    }

    static final class Comment {
        String id;
        String objtype;
        String objid;
        String uid;
        String content;
        String replyobjid;
        String subuserid;
        String phiz;
        Object quote;
        long time;
    }

    static final class Activity {
        long actid;
        int acttype;
        String title;
        String intro;
        String city;
        String tagid;
        String pic;
        String gid;
        String orgid;
        long stime;
        int maxApply;
        int views;
        /**
         * Applications by user id: cid, mobile, des.
         */
        final Map<String, Map<String, Object>> applies = new LinkedHashMap<>();
        final Set<String> zans = new LinkedHashSet<>();
        final Set<String> collectors = new LinkedHashSet<>();
        /**
         * Users a member asked to come along (uid to the inviter's uid).
         */
        final Map<String, String> invited = new LinkedHashMap<>();
    }

    static final class Group {
        String gid;
        String name;
        String owner;
        String desc;
        String address;
        /**
         * The group's kind, as the group list is filtered by.
         */
        String tag;
        /**
         * Who may join: 1 anyone, 2 those an admin lets in, 3 nobody.
         */
        int needcheck = 2;
        int ispublic;
        int gxSwitch;
        int dxhuoSwitch;
        final Set<String> admins = new LinkedHashSet<>();
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> relatedGroups = new LinkedHashSet<>();
        /**
         * The cars that send their messages to the group: car id to the name of the permission
         * template they send with.
         */
        final Map<String, String> cars = new LinkedHashMap<>();
        /**
         * "0" for the members who turned the reminders of the group's messages off.
         */
        final Map<String, String> remind = new LinkedHashMap<>();
    }

    /**
     * A request that waits on one user's answer: an invitation into a group (invite_me), a
     * group's request to relate to the user's group (invite_group_relate) or a user's request to
     * join the group (apply_join).
     */
    static final class GroupRequest {
        String bizid;
        String type;
        String gid;
        /**
         * The user who joins (invite_me, apply_join) or the group asking to relate.
         */
        String subject;
        /**
         * The user who answers.
         */
        String answerer;
    }

    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Activity> activities = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, GroupRequest> groupRequests = new LinkedHashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    /**
     * The days (yyyy-MM-dd) each user signed in on, by uid.
     */
    final Map<String, Set<String>> signDays = new LinkedHashMap<>();
    final List<Map<String, Object>> shares = new ArrayList<>();
    final List<Map<String, Object>> quotes = new ArrayList<>();
    /**
     * Views counted by POST /discovery/statistics/view, by type and object id.
     */
    final Map<String, Integer> views = new LinkedHashMap<>();
    final List<Map<String, Object>> activityTags = new ArrayList<>();
    final List<Map<String, Object>> lables = new ArrayList<>();

    private int mNextId = 1;

    DiscoveryData() {
        addTag("1", "自驾游");
        addTag("2", "车友聚会");
        addTag("3", "公益");
        addLable("1", "路况");
        addLable("2", "美食");
        addLable("3", "求助");
    }

    private void addTag(String id, String name) {
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("id", id);
        tag.put("name", name);
        activityTags.add(tag);
    }

    private void addLable(String type, String name) {
        Map<String, Object> lable = new LinkedHashMap<>();
        lable.put("type", type);
        lable.put("name", name);
        lables.add(lable);
    }

    synchronized String nextId(String prefix) {
        return prefix + (mNextId++);
    }

    /**
     * Adds an activity; returns its id. maxApply 0 takes any number of applications.
     */
    public synchronized long addActivity(String title, String city, String tagid, String gid, int maxApply) {
        Activity activity = new Activity();
        activity.actid = 700000 + mNextId++;
        activity.acttype = 1;
        activity.title = title;
        activity.intro = title + "：报名即可参加";
        activity.city = city;
        activity.tagid = tagid;
        activity.gid = gid;
        activity.maxApply = maxApply;
        activity.stime = System.currentTimeMillis() / 1000 + 86400;
        activities.put(activity.actid, activity);
        return activity.actid;
    }

    /**
     * Adds a group owned by the user; returns its id.
     */
    public synchronized String addGroup(String ownerUid, String name) {
        Group group = new Group();
        group.gid = nextId("q");
        group.name = name;
        group.owner = ownerUid;
        group.members.add(ownerUid);
        groups.put(group.gid, group);
        return group.gid;
    }

    /**
     * Puts a request to the answerer; returns its bizid.
     */
    public synchronized String addGroupRequest(String type, String gid, String subject, String answerer) {
        GroupRequest request = new GroupRequest();
        request.bizid = nextId("b");
        request.type = type;
        request.gid = gid;
        request.subject = subject;
        request.answerer = answerer;
        groupRequests.put(request.bizid, request);
        return request.bizid;
    }

    public synchronized boolean isGroupMember(String gid, String uid) {
        return groups.get(gid).members.contains(uid);
    }

    /**
     * The member's reminder setting of the group's messages: "1" on, "0" off.
     */
    public synchronized String getGroupRemind(String gid, String uid) {
        return groups.get(gid).remind.getOrDefault(uid, "1");
    }

    /**
     * Adds the user to the group, as an admin when admin is true.
     */
    public synchronized void addGroupMember(String gid, String uid, boolean admin) {
        groups.get(gid).members.add(uid);
        if (admin) {
            groups.get(gid).admins.add(uid);
        }
    }

    /**
     * Makes the group one strangers find in the group list, under the tag.
     */
    public synchronized void publishGroup(String gid, String tag) {
        groups.get(gid).ispublic = 1;
        groups.get(gid).tag = tag;
    }

    /**
     * Lets the car send its messages to the group with the named permission template.
     */
    public synchronized void addGroupCar(String gid, String cid, String templateName) {
        groups.get(gid).cars.put(cid, templateName);
    }

    /**
     * A group setting (needcheck, ispublic, gx_switch, dxhuo_switch) or desc, as text.
     */
    public synchronized String getGroupSetting(String gid, String key) {
        Group group = groups.get(gid);
        switch (key) {
            case "needcheck":
                return String.valueOf(group.needcheck);
            case "ispublic":
                return String.valueOf(group.ispublic);
            case "gx_switch":
                return String.valueOf(group.gxSwitch);
            case "dxhuo_switch":
                return String.valueOf(group.dxhuoSwitch);
            default:
                return group.desc;
        }
    }

    public synchronized boolean hasApplied(long actid, String uid) {
        return activities.get(actid).applies.containsKey(uid);
    }

    public synchronized int getPraiseCount(String topicId) {
        return topics.get(topicId).praises.size();
    }

    public synchronized int getReportCount() {
        return reports.size();
    }

    /**
     * The user whom the comment replies to (its subuserid), or null.
     */
    public synchronized String getRepliedUser(String commentId) {
        return comments.get(commentId).subuserid;
    }

    public synchronized boolean hasTopic(String topicId) {
        return topics.containsKey(topicId);
    }

    /**
     * The user's topics, oldest first, each as its text and its quote's JSON.
     */
    public synchronized List<String> getTopicsOf(String uid) {
        List<String> list = new ArrayList<>();
        for (Topic topic : topics.values()) {
            if (topic.uid.equals(uid)) {
                list.add(topic.content + " " + topic.quote);
            }
        }
        return list;
    }
}
