package cn.obnotra.iov.app.applicationopen.model;

/**
 * An app added to a car, as the car list reply gives it.
 */
public class CarAppInfo {
    public String app_id;
}
