/*
 * Holds the relative path strings of the music calls under /kplay/.
 */
package cn.obnotra.iov.app.webapi.url;

/**
 * Paths of the music calls.
 */
public final class KPlayAppServerUrl {
    public static final String CHANNEL_LIST = "/kplay/channel/list";
    public static final String FAVOURITE_LIST = "/kplay/favourite/list";
    public static final String FAVOURITE_CLEAR = "/kplay/favourite/clear";

    /**
     * The private constructor keeps the constants-only class from being instantiated.
     */
    private KPlayAppServerUrl() {
    }
}
