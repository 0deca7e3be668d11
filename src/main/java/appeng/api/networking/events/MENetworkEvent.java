package appeng.api.networking.events;

/**
 * Base of the events a grid posts to its caches.
 */
public class MENetworkEvent {
}
