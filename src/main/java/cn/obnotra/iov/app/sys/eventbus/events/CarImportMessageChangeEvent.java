/*
 * Empty bus event: subscribers react to its type alone.
 */
package cn.obnotra.iov.app.sys.eventbus.events;

public class CarImportMessageChangeEvent {
}
