/*
 * Wraps a fluid cell inventory in the generic cell handler under the fluid stack type, reports the
 * fluid storage channel, and turns its configuration slots into a precise partition list of fluid
 * types.
 */
package appeng.me.storage;

import appeng.api.AEApi;
import appeng.api.config.FuzzyMode;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;
import appeng.tile.inventory.IAEStackInventory;
import appeng.util.item.AEFluidStackType;
import appeng.util.prioitylist.PrecisePriorityList;

public class FluidCellInventoryHandler extends CellInventoryHandler<IAEFluidStack> {

    public FluidCellInventoryHandler(IMEInventory<IAEFluidStack> cellInventory) {
        super(cellInventory, AEFluidStackType.FLUID_STACK_TYPE);
    }

    /**
     * Fluid cells take no ore-name filter; this override drops the filter string.
     */
    @Override
    protected void setOreFilteredList(final String filter) {
    }

    @Override
    protected void setPriorityList(boolean isPrecisionPriority, IAEStackInventory cellConfig, FuzzyMode fuzzyMode) {
        // Each configured fluid goes in at size 1 so entries act as type filters; the precision
        // flag and fuzzy mode are not consulted, and non-fluid slots are skipped.
        final IItemList<IAEFluidStack> priorityList = AEApi.instance().storage().createFluidList();

        for (int x = 0; x < cellConfig.getSizeInventory(); x++) {
            final IAEStack<?> aes = cellConfig.getAEStackInSlot(x);

            if (aes instanceof IAEFluidStack) {
                IAEFluidStack fluid = (IAEFluidStack) aes;
                IAEFluidStack copy = fluid.copy();
                copy.setStackSize(1);
                priorityList.add(copy);
            }
        }

        // With no fluid configured, no partition list is set by this method.
        if (!priorityList.isEmpty()) {
            this.setPartitionList(PrecisePriorityList.fromFixedList(priorityList));
        }
    }

    @Override
    public StorageChannel getStorageChannel() {
        return StorageChannel.FLUIDS;
    }
}
