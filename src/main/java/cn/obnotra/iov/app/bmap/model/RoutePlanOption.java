package cn.obnotra.iov.app.bmap.model;

/**
 * The two ends of a route to plan. from and to return the option itself, typed as the caller's
 * variable, so calls can be chained on any kind of option.
 */
public class RoutePlanOption {
    private KartorMapLatLng mFrom;
    private KartorMapLatLng mTo;

    public KartorMapLatLng getFrom() {
        return mFrom;
    }

    public void setFrom(KartorMapLatLng from) {
        mFrom = from;
    }

    public KartorMapLatLng getTo() {
        return mTo;
    }

    public void setTo(KartorMapLatLng to) {
        mTo = to;
    }

    @SuppressWarnings("unchecked")
    public <T extends RoutePlanOption> T from(KartorMapLatLng from) {
        mFrom = from;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends RoutePlanOption> T to(KartorMapLatLng to) {
        mTo = to;
        return (T) this;
    }
}
