/*
 * Grid cache for mana, the network-wide counterpart of IManaStorage with the same insert, extract
 * and simulate contract.
 */
package appeng.api.networking.storage;

import appeng.api.networking.IGridCache;

/**
 * All mana storages of a grid seen as one. The results are the amounts actually moved.
 */
public interface IManaStorageGrid extends IGridCache {
    long getManaStored();

    long insertMana(long amount, boolean simulate);

    long extractMana(long amount, boolean simulate);
}
