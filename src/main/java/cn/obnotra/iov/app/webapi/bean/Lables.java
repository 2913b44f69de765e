package cn.obnotra.iov.app.webapi.bean;

/**
 * A topic label: its type (what a topic list filters by) and its name.
 */
public class Lables {
    public String type;
    public String name;
}
