package cn.obnotra.iov.app.drive.listener;

/**
 * A drive screen that swaps its panels: the voice input, the music player, the map and the
 * nearby-place shortcuts.
 */
public interface OnSwitchFragmentListener {

    void showMapMask();

    void switchToVoiceFragment();

    void switchToKPlayFragment();

    void switchToMapFragment();

    void switchToNearFragment(String poiKeywords);

    void hideVoiceFragment();
}
