package cn.obnotra.iov.app.kplay;

/**
 * Posted when the music player's state changes.
 */
public class KplayStateEvent {
}
