package cn.obnotra.iov.app.webapi.bean;

/**
 * A public account pinned to the top of the home cards.
 */
public class PublicConfigureInfo {
    public String publicid;
}
