package appeng.core.sync.network;

/**
 * The channel a packet arrived on, handed to the packet's handlers.
 */
public interface INetworkInfo {}
