// Plain stand-in for the Baidu map SDK (a renderer and device service that is not rebuilt here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
