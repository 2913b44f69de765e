package cn.obnotra.iov.app.webapi.entity;

/**
 * A label shown on a user: its type, its name and the page it links to.
 */
public class LabelResJo {
    public String type;
    public String name;
    public String url;
}
