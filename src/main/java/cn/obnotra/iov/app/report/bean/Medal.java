package cn.obnotra.iov.app.report.bean;

/**
 * A medal won on the report's day.
 */
public class Medal {
    public int type;
}
