/*
 * Wraps an essentia cell inventory in the generic cell handler under the essentia stack type and
 * builds its partition from the cell's configuration slots. Every essentia entry goes into a
 * precise list at size 1, so entries filter by type only, whatever the precision flag and fuzzy
 * mode say.
 */
package appeng.me.storage;

import appeng.api.AEApi;
import appeng.api.config.FuzzyMode;
import appeng.api.storage.ICellCacheRegistry;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEEssentiaStack;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;
import appeng.tile.inventory.IAEStackInventory;
import appeng.util.item.AEEssentiaStackType;
import appeng.util.prioitylist.PrecisePriorityList;

public final class EssentiaCellInventoryHandler extends CellInventoryHandler<IAEEssentiaStack> {

    public EssentiaCellInventoryHandler(IMEInventory<IAEEssentiaStack> cellInventory) {
        super(cellInventory, AEEssentiaStackType.ESSENTIA_STACK_TYPE);
    }

    @Override
    protected void setPriorityList(boolean isPrecisionPriority, IAEStackInventory cellConfig, FuzzyMode fuzzyMode) {
        final IItemList<IAEEssentiaStack> priorityList = AEApi.instance().storage().createEssentiaList();

        // Non-essentia stacks in a config slot are skipped, so a config holding only other kinds
        // acts like an empty one.
        for (int i = 0; i < cellConfig.getSizeInventory(); ++i) {
            IAEStack<?> aes = cellConfig.getAEStackInSlot(i);
            if (aes instanceof IAEEssentiaStack) {
                IAEEssentiaStack essentia = (IAEEssentiaStack) aes;
                priorityList.add(essentia.copy().setStackSize(1));
            }
        }

        // With no essentia configured, this method sets no partition list at all.
        if (!priorityList.isEmpty()) {
            this.setPartitionList(PrecisePriorityList.fromFixedList(priorityList));
        }
    }

    @Override
    public StorageChannel getStorageChannel() {
        return null;
    }

    @Override
    public ICellCacheRegistry.TYPE getCellType() {
        // The cell cache registry files this cell under essentia.
        return ICellCacheRegistry.TYPE.ESSENTIA;
    }
}
