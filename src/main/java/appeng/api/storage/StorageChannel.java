/*
 * The two storage channels, items and fluids; mana and essentia stacks belong to neither.
 */
package appeng.api.storage;

public enum StorageChannel {
    ITEMS, FLUIDS
}
