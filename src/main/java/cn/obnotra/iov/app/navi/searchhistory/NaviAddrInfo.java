package cn.obnotra.iov.app.navi.searchhistory;

/**
 * A place the user navigated to or saved: its name, position (Baidu coordinates), address, city
 * and what kind of record it is (the address type being set, 2 a navigation).
 */
public class NaviAddrInfo {
    public long id;
    public String name;
    public double lat;
    public double lng;
    public String address;
    public String city;
    public String cityCode;
    public int type;

    /**
     * @param id -1 for a record not stored yet
     */
    public NaviAddrInfo(long id, String name, double lat, double lng, String address, String city,
                        String cityCode, int type) {
        this.id = id;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.address = address;
        this.city = city;
        this.cityCode = cityCode;
        this.type = type;
    }
}
