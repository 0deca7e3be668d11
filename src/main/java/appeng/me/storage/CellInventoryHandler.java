/*
 * Wraps a cell inventory as a network handler and, when the wrapped inventory is a CellInventory,
 * sets its partition from the cell's config slots at construction. Status and cell type answers
 * come from the wrapped inventory and the stack type.
 */
package appeng.me.storage;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.ICellCacheRegistry;
import appeng.api.storage.ICellInventory;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.tile.inventory.IAEStackInventory;
import appeng.util.item.AEFluidStackType;

/**
 * Network handler of a storage cell: partitioned by the cell's config slots.
 */
public abstract class CellInventoryHandler<T extends IAEStack<T>> extends MEInventoryHandler<T> implements ICellCacheRegistry {

    protected CellInventoryHandler(final IMEInventory<T> cellInventory, final IAEStackType<T> stackType) {
        super(cellInventory, stackType);
        // setPriorityList runs inside this constructor, before a subclass's own field
        // initializers, so implementations must not rely on those fields. Other inventories get no
        // partition.
        if (cellInventory instanceof CellInventory<T> ci) {
            // This project has no fuzzy card, so partitions are always precise.
            this.setPriorityList(true, ci.getConfigAEInventory(), ci.getFuzzyMode());
        }
    }

    public ICellInventory<T> getCellInv() {
        // Null when the wrapped inventory is not a cell inventory.
        return this.getInternal() instanceof ICellInventory<T> ci ? ci : null;
    }

    /**
     * True when the config slots set up a partition.
     */
    public boolean isPreformatted() {
        return this.getPartitionList() != null && !this.getPartitionList().isEmpty();
    }

    public int getStatusForCell() {
        // 0 when the wrapped inventory is not a CellInventory, otherwise its status from 1 to 3.
        return this.getInternal() instanceof CellInventory<?> ci ? ci.getStatusForCell() : 0;
    }

    /**
     * Sets the partition from the cell's config slots.
     */
    protected abstract void setPriorityList(boolean isPrecisionPriority, IAEStackInventory cellConfig, FuzzyMode fuzzyMode);

    /**
     * Ore-dictionary partitions come from a card this project does not have; nothing calls it here.
     */
    protected void setOreFilteredList(final String filter) {}

    public abstract StorageChannel getStorageChannel();

    @Override
    public ICellCacheRegistry.TYPE getCellType() {
        // Only fluid cells report FLUID; every other stack type, essentia and mana included,
        // reports ITEM.
        return this.getStackType() == AEFluidStackType.FLUID_STACK_TYPE ? ICellCacheRegistry.TYPE.FLUID : ICellCacheRegistry.TYPE.ITEM;
    }
}
