/*
 * Stores a driving route request's policy and city on top of RoutePlanOption, and exposes four
 * policy constants read from the Baidu map SDK's DrivingPolicy ECAR_* values. toNaviPolicy
 * converts one of those constants into a separate integer navigation policy code.
 */
package cn.obnotra.iov.app.bmap.model;

public class DrivingRoutePlanOption extends RoutePlanOption {

    public static final int ROUTE_PLAN_POLICY_FEE_FIRST
        = com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy.ECAR_FEE_FIRST.getInt();

    public static final int ROUTE_PLAN_POLICY_TIME_FIRST
        = com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST.getInt();

    public static final int ROUTE_PLAN_POLICY_AVOID_JAM
        = com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy.ECAR_AVOID_JAM.getInt();

    public static final int ROUTE_PLAN_POLICY_DIS_FIRST
        = com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST.getInt();
    /**
     * Meant to hold one of the ROUTE_PLAN_POLICY_* values, but the setter accepts any int;
     * toNaviPolicy maps anything unrecognised to its default.
     */
    private int policy;
    private String city;

    public int getPolicy() {
        return policy;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    // Maps a route plan policy to the navigation policy value
    public static int toNaviPolicy(int policy) {
        int nPolicy;

        // The constants are compared in order, so the first match wins; for example
        // ROUTE_PLAN_POLICY_DIS_FIRST yields 4, and any value equal to none of the four yields 1.
        if (policy == ROUTE_PLAN_POLICY_TIME_FIRST) {
            nPolicy = 2;
        } else if (policy == ROUTE_PLAN_POLICY_DIS_FIRST) {
            nPolicy = 4;
        } else if (policy == ROUTE_PLAN_POLICY_AVOID_JAM) {
            nPolicy = 16;
        } else if (policy == ROUTE_PLAN_POLICY_FEE_FIRST) {
            nPolicy = 8;
        } else {
            nPolicy = 1;
        }

        return nPolicy;
    }
}
