package cn.obnotra.iov.app.webapi.url;

/**
 * Paths on the app server (see DynamicDomainManager.getAppServerUrl): /discovery/...
 */
public final class DiscoveryAppServerUrl {
}
