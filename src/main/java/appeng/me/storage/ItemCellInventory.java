/*
 * Holds a single static check that quantum storage uses to refuse storage cells which must not be
 * nested in another cell.
 */
package appeng.me.storage;

import appeng.api.implementations.items.IStorageCell;
import appeng.api.storage.data.IAEItemStack;

/**
 * What item storage refuses; there is no item storage cell here, only quantum storage asks.
 */
public final class ItemCellInventory {

    private ItemCellInventory() {}

    /**
     * Storage cells that may not be stored inside storage cells.
     */
    public static boolean isBlackListed(final IAEItemStack input) {
        // True only when the stack's item is an IStorageCell that returns false from
        // storableInStorageCell(); any other item passes.
        return input.getItemStack().func_77973_b() instanceof IStorageCell cell && !cell.storableInStorageCell();
    }
}
