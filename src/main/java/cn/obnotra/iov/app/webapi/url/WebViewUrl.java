package cn.obnotra.iov.app.webapi.url;

/**
 * Web pages on the app server's domain (see DynamicDomainManager.getAppServerUrl): /h5/...
 */
public final class WebViewUrl {
    public static final String KARTOR_AGREEMENT = "/h5/agreement";
}
