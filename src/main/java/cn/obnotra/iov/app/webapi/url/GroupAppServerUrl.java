package cn.obnotra.iov.app.webapi.url;

/**
 * Paths on the app server (see DynamicDomainManager.getAppServerUrl): /group/...
 */
public final class GroupAppServerUrl {
    public static final String AGREE_INVITE_GROUP = "/group/invite/agree";
    public static final String AGREE_JOIN_GROUP = "/group/join/agree";
    public static final String AGREE_RELATE_GROUP = "/group/relate/agree";
    public static final String REFUSE_JOIN_GROUP = "/group/join/refuse";
    public static final String REFUSE_RELATE_GROUP = "/group/relate/refuse";
}
