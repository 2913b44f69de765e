// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here):
// the answer to one route search; no lines when it failed.
package com.baidu.mapapi.search.route;

import java.util.Collections;
import java.util.List;

public class RouteResult {
    private final List<RouteLine> mRouteLines;

    RouteResult(List<RouteLine> routeLines) {
        mRouteLines = routeLines;
    }

    public List<RouteLine> getRouteLines() {
        return mRouteLines == null ? Collections.<RouteLine>emptyList() : mRouteLines;
    }
}
