package cn.obnotra.iov.app.bmap.model;

/**
 * A route to plan on foot.
 */
public class WalkingRoutePlanOption extends RoutePlanOption {
}
