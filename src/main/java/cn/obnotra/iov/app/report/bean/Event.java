package cn.obnotra.iov.app.report.bean;

/**
 * An alarm event of the report's day (time in seconds).
 */
public class Event {
    public int type;
    public long time;
    public String info;
    public String remark;
}
