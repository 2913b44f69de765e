/*
 * Holds the relative path strings of the group calls: details, members, joining, invitations and
 * relations.
 */
package cn.obnotra.iov.app.webapi.url;

/**
 * Paths on the app server (see DynamicDomainManager.getAppServerUrl): /group/...
 */
public final class GroupAppServerUrl {
    public static final String AGREE_INVITE_GROUP = "/group/invite/agree";
    public static final String GET_GROUP_INFO_AND_MEMBER = "/group/info/member";
    public static final String AGREE_JOIN_GROUP = "/group/join/agree";
    /**
     * Agreeing and refusing a join extend this path with /agree and /refuse.
     */
    public static final String APPLY_JOIN_GROUP = "/group/join";
    public static final String EDIT_GROUP_INFO = "/group/edit";
    public static final String GROUP_DETAIL = "/group/detail";
    public static final String GROUPS_LIST = "/group/list";
    public static final String USER_CAR_GROUP_MESSAGE = "/group/car/message";
    public static final String AGREE_RELATE_GROUP = "/group/relate/agree";
    public static final String REFUSE_JOIN_GROUP = "/group/join/refuse";
    public static final String REFUSE_RELATE_GROUP = "/group/relate/refuse";
    public static final String GROUP_TEAM_STATUS = "/group/team/status";
}
