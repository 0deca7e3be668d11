/*
 * One connected network. Callers fetch the grid's per-grid caches by their interface, and the grid
 * passes each posted event on to those caches' subscribed handler methods.
 */
package appeng.api.networking;

import appeng.api.networking.events.MENetworkEvent;

public interface IGrid {
    /**
     * The grid's cache registered under the given interface, or null when there is none.
     */
    <C extends IGridCache> C getCache(Class<? extends IGridCache> iface);

    /**
     * Calls the @MENetworkEventSubscribe methods of the grid's caches that take this event.
     */
    void postEvent(MENetworkEvent event);
}
