package cn.obnotra.iov.app.kplay.model;

/**
 * A KPlay collection (the user's favourites), as shared with ShareRequestTask.
 */
public class Collections {
}
