package cn.obnotra.iov.app.discovery.carloopers;

/**
 * The carlooper lists' row separators.
 */
public class CarlooperListAdapter {

    /**
     * LONG: a thin full-width line between rows; LONG_BROAD: a broad one that closes a block.
     */
    public enum LineType {
        LONG,
        LONG_BROAD
    }
}
