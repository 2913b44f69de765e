package cn.obnotra.iov.app.bean;

/**
 * The phone and the app's version, as the server is told about them (see AppUtils.getDeviceInfo).
 */
public class DeviceInfo {
    public String brand;
    public String model;
    public String os_version;
    public String app_version;
}
