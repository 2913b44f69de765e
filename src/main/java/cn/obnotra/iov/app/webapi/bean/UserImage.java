package cn.obnotra.iov.app.webapi.bean;

/**
 * A photo of a user's album in the profile reply; kept in the profile as JSON.
 */
public class UserImage {
}
