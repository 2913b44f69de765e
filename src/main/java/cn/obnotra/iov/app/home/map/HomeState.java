package cn.obnotra.iov.app.home.map;

/**
 * Where the home map is: in the list, moving down, full screen, or moving back up.
 */
public enum HomeState {
    normal, dropDowning, allScreen, dropUpping
}
