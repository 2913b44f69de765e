package cn.obnotra.iov.app.applicationopen.model;

/**
 * An app added to a car, as the car list reply gives it, or one of the app list.
 */
public class CarAppInfo {
    public String app_id;
    public String name;
}
