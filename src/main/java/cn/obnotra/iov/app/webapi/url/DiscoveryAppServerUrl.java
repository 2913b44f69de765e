/*
 * Holds the relative path strings of the discovery calls: activities, topics, comments,
 * collecting, praising and track points. The constants are sorted by name, not by path.
 * ViewStatisticsTask and ZanActivityTask take their paths from here.
 */
package cn.obnotra.iov.app.webapi.url;

/**
 * Paths on the app server (see DynamicDomainManager.getAppServerUrl): /discovery/...
 */
public final class DiscoveryAppServerUrl {
    public static final String ACTIVITY_APPLICABLE = "/discovery/activity/applicable";
    /**
     * Shares the /discovery/activity/apply prefix with the apply and cancel calls, but is a
     * separate path.
     */
    public static final String ACTIVITY_APPLY_INFO = "/discovery/activity/apply/info";
    public static final String ACTIVITY_DETAIL = "/discovery/activity/detail";
    public static final String ACTIVITY_INTRO = "/discovery/activity/intro";
    public static final String ACTIVITY_LIST = "/discovery/activity/list";
    public static final String ACTIVITY_TAGS = "/discovery/activity/tags";
    /**
     * Cancel paths append /cancel to the action path. For example, APPLY_ACTIVITY is
     * /discovery/activity/apply and CANCEL_APPLY_ACTIVITY is /discovery/activity/apply/cancel. The
     * same holds for COLLECT, COLLECT_ACTIVITY, PRAISE and ZAN_ACTIVITY.
     */
    public static final String APPLY_ACTIVITY = "/discovery/activity/apply";
    public static final String CANCEL_APPLY_ACTIVITY = "/discovery/activity/apply/cancel";
    public static final String CANCEL_COLLECT = "/discovery/collect/cancel";
    public static final String CANCEL_COLLECT_ACTIVITY = "/discovery/activity/collect/cancel";
    public static final String CANCEL_PRAISE = "/discovery/praise/cancel";
    public static final String CANCEL_ZAN_ACTIVITY = "/discovery/activity/zan/cancel";
    public static final String COLLECT = "/discovery/collect";
    public static final String COLLECT_ACTIVITY = "/discovery/activity/collect";
    public static final String COMMENT_LIST = "/discovery/comment/list";
    public static final String DELETE_COMMENT = "/discovery/comment/delete";
    public static final String DELETE_TOPIC = "/discovery/topic/delete";
    public static final String FIND_TIP = "/discovery/tip";
    public static final String FRIEND_ACTIVITY = "/discovery/activity/friend";
    public static final String GROUP_ACTIVITY = "/discovery/activity/group";
    public static final String HOME_CARLOOPERS = "/discovery/carlooper/home";
    public static final String INFORM = "/discovery/inform";
    public static final String LABLE_RECOMMEND = "/discovery/lable/recommend";
    public static final String LATEST_NEWS = "/discovery/latest";
    public static final String LIFE_LIST = "/discovery/life/list";
    /**
     * Differs from TRACK_POINTS by the /merge/ segment, so the two are separate calls.
     */
    public static final String MERGE_TRACK_POINTS = "/discovery/track/merge/points";
    public static final String MY_COMMENT_TOPIC_LIST = "/discovery/topic/commented";
    public static final String PRAISE = "/discovery/praise";
    public static final String PUBLISH_COMMENT = "/discovery/comment/publish";
    public static final String PUBLISH_TOPIC = "/discovery/topic/publish";
    public static final String QUOTE = "/discovery/quote";
    public static final String SEARCH = "/discovery/search";
    public static final String SEARCH_ACTIVITY = "/discovery/activity/search";
    public static final String SHARE = "/discovery/share";
    public static final String TOGETHER_ACTIVITY = "/discovery/activity/together";
    public static final String TOPIC_DETAIL = "/discovery/topic/detail";
    public static final String TOPIC_LIST = "/discovery/topic/list";
    public static final String TRACK_POINTS = "/discovery/track/points";
    /**
     * Used by ViewStatisticsTask.
     */
    public static final String VIEW_STATISTICS = "/discovery/statistics/view";
    /**
     * Used by ZanActivityTask; its cancel counterpart is CANCEL_ZAN_ACTIVITY.
     */
    public static final String ZAN_ACTIVITY = "/discovery/activity/zan";
}
