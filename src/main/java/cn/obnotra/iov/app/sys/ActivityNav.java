/*
 * Each method returns the singleton screen opener of one area of the app, through its getInstance.
 * Nothing is held here, so callers always get whatever instance that opener keeps.
 */
package cn.obnotra.iov.app.sys;

import cn.obnotra.iov.app.sys.navi.ActivityNavCar;
import cn.obnotra.iov.app.sys.navi.ActivityNavChat;
import cn.obnotra.iov.app.sys.navi.ActivityNavCommon;
import cn.obnotra.iov.app.sys.navi.ActivityNavDiscovery;
import cn.obnotra.iov.app.sys.navi.ActivityNavPublicAccount;
import cn.obnotra.iov.app.sys.navi.ActivityNavUser;

/**
 * Entry to the screen openers, one per area of the app.
 */
public final class ActivityNav {

    /**
     * A private constructor, so that only the static methods are used.
     */
    private ActivityNav() {
    }

    public static ActivityNavCommon common() {
        return ActivityNavCommon.getInstance();
    }

    public static ActivityNavUser user() {
        return ActivityNavUser.getInstance();
    }

    public static ActivityNavCar car() {
        return ActivityNavCar.getInstance();
    }

    public static ActivityNavChat chat() {
        return ActivityNavChat.getInstance();
    }

    public static ActivityNavPublicAccount publicAccount() {
        return ActivityNavPublicAccount.getInstance();
    }

    public static ActivityNavDiscovery discovery() {
        return ActivityNavDiscovery.getInstance();
    }
}
