package cn.obnotra.iov.app.webapi.bean;

/**
 * A car of the user in the profile reply.
 */
public class UserCarData {
}
