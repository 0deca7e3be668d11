/*
 * Binds the generic cell inventory to fluid stacks by telling it how to load one stored stack from
 * NBT and which tag keys hold the per-stack type and count entries.
 */
package appeng.me.storage;

import appeng.api.exceptions.AppEngException;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.data.IAEFluidStack;
import appeng.util.item.AEFluidStack;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class FluidCellInventory extends CellInventory<IAEFluidStack> {

    public FluidCellInventory(final ItemStack container, final ISaveProvider saveProvider) throws AppEngException {
        super(container, saveProvider);
    }

    @Override
    protected IAEFluidStack readStack(final NBTTagCompound tag) {
        // Each stored entry is handed to AEFluidStack.loadFluidStackFromNBT, so the tag must be in
        // the layout that method reads.
        return AEFluidStack.loadFluidStackFromNBT(tag);
    }

    @Override
    protected String getStackTypeTag() {
        // The key "ft" here and "fc" below must stay unchanged, or cells written earlier will no
        // longer be found.
        return "ft";
    }

    @Override
    protected String getStackCountTag() {
        return "fc";
    }
}
