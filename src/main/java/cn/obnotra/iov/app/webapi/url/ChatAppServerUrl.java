/*
 * Holds the relative path strings of the chat calls.
 */
package cn.obnotra.iov.app.webapi.url;

/**
 * Paths on the app server (see DynamicDomainManager.getAppServerUrl): /chat/...
 */
public final class ChatAppServerUrl {
    public static final String MESSAGES_GET = "/chat/messages/get";
    public static final String MESSAGES_SEND = "/chat/messages/send";
    public static final String SET_MSG_REMIND = "/chat/remind/set";
    public static final String ADD_MEMBERS = "/chat/members/add";
    /**
     * This one lies under /public/, not /chat/.
     */
    public static final String SEARCH_PUBLIC_ACCOUNT = "/public/search";
}
