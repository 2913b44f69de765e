package cn.obnotra.iov.app.bmap.model;

/**
 * A chosen place: its name (key), city and position. Posted on the global event bus when the
 * user asks to navigate to it.
 */
public class SuggestionResult {
    private String mKey;
    private String mCity;
    private KartorMapLatLng mLocation;

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public KartorMapLatLng getLocation() {
        return mLocation;
    }

    public void setLocation(KartorMapLatLng location) {
        mLocation = location;
    }
}
