/*
 * Mana held by one storage; a call with simulate true reports the amount that would move without
 * moving it.
 */
package appeng.api.storage;

/**
 * Mana held by an inventory. The results are the amounts actually moved.
 */
public interface IManaStorage {
    long getManaStored();

    long insertMana(long amount, boolean simulate);

    long extractMana(long amount, boolean simulate);

    /**
     * True when the storage posts its own mana changes to the network, so the mana grid must not.
     */
    default boolean postsManaChanges() {
        return false;
    }
}
