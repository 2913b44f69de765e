package cn.obnotra.iov.app.sys.data;

/**
 * A car's apps changed: the car id and the app ids.
 */
public class CarAppInfoUpdate {
    private String cid;
    private String[] apps;

    public String getCid() {
        return cid;
    }

    public String[] getApps() {
        return apps;
    }
}
