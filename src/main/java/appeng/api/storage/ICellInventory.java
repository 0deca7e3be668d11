/*
 * A single cell's contents together with its byte and type usage, so callers can compare used
 * against total for both; it also exposes the cell's configuration inventory.
 */
package appeng.api.storage;

import appeng.api.storage.data.IAEStack;
import appeng.tile.inventory.IAEStackInventory;

/**
 * The inventory of one storage cell.
 */
public interface ICellInventory<T extends IAEStack> extends IMEInventory<T> {
    long getUsedBytes();

    long getTotalBytes();

    long getStoredItemTypes();

    long getTotalItemTypes();

    IAEStackInventory getConfigAEInventory();
}
