package cn.obnotra.iov.app.user;

/**
 * One of a user's interest labels in the profile reply; kept in the profile as JSON.
 */
public class Label {
}
