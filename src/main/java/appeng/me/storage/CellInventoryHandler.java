package appeng.me.storage;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.ICellCacheRegistry;
import appeng.api.storage.ICellInventory;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;
import appeng.tile.inventory.IAEStackInventory;
import appeng.util.item.AEFluidStackType;
import appeng.util.prioitylist.PrecisePriorityList;

/**
 * Network handler of a storage cell: partitioned by the cell's config slots.
 */
public class CellInventoryHandler<T extends IAEStack<T>> extends MEInventoryHandler<T> implements ICellCacheRegistry {

    protected CellInventoryHandler(final IMEInventory<T> cellInventory, final IAEStackType<T> stackType) {
        super(cellInventory, stackType);
        if (cellInventory instanceof CellInventory<T> ci) {
            // This project has no fuzzy card, so partitions are always precise.
            this.setPriorityList(true, ci.getConfigAEInventory(), ci.getFuzzyMode());
        }
    }

    public ICellInventory<T> getCellInv() {
        return this.getInternal() instanceof ICellInventory<T> ci ? ci : null;
    }

    /**
     * True when the config slots set up a partition.
     */
    public boolean isPreformatted() {
        return this.getPartitionList() != null && !this.getPartitionList().isEmpty();
    }

    public int getStatusForCell() {
        return this.getInternal() instanceof CellInventory<?> ci ? ci.getStatusForCell() : 0;
    }

    /**
     * Builds a precise partition from the config stacks of this handler's type; an empty config
     * leaves the cell open to everything.
     */
    @SuppressWarnings("unchecked")
    protected void setPriorityList(final boolean isPrecisionPriority, final IAEStackInventory cellConfig, final FuzzyMode fuzzyMode) {
        final IItemList<T> list = this.getStackType().createList();
        for (int i = 0; i < cellConfig.getSizeInventory(); i++) {
            final IAEStack<?> stack = cellConfig.getAEStackInSlot(i);
            if (stack != null && stack.getStackType() == this.getStackType()) {
                list.add(((T) stack).copy().setStackSize(1));
            }
        }
        if (!list.isEmpty()) {
            this.setPartitionList(PrecisePriorityList.fromFixedList(list));
        }
    }

    /**
     * Ore-dictionary partitions come from a card this project does not have; nothing calls it here.
     */
    protected void setOreFilteredList(final String filter) {}

    public StorageChannel getStorageChannel() {
        return StorageChannel.ITEMS;
    }

    @Override
    public ICellCacheRegistry.TYPE getCellType() {
        return this.getStackType() == AEFluidStackType.FLUID_STACK_TYPE ? ICellCacheRegistry.TYPE.FLUID : ICellCacheRegistry.TYPE.ITEM;
    }
}
