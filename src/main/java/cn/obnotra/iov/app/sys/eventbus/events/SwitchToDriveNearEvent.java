package cn.obnotra.iov.app.sys.eventbus.events;

/**
 * Posted (read sticky) when the nearby-place shortcuts are shown, with the keywords of the marks
 * on the map ("" when there are none).
 */
public class SwitchToDriveNearEvent {
    private final String mPoiKeywords;

    public SwitchToDriveNearEvent(String poiKeywords) {
        mPoiKeywords = poiKeywords;
    }

    public String getPoiKeywords() {
        return mPoiKeywords;
    }
}
