package cn.obnotra.iov.app.bean;

/**
 * A city of the app's city table: its code and its name without the "市" suffix.
 */
public class CityBean {
    public String code;
    public String name;
}
