package appeng.api.networking.events;

/**
 * Posted when the cells a grid can reach have changed.
 */
public class MENetworkCellArrayUpdate extends MENetworkEvent {
}
