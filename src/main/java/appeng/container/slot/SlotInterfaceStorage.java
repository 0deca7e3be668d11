/*
 * A storage slot of a DualityInterface that reads and writes AE stacks by slot index in the
 * duality's storage. Item stacks that the registry turns into fluid stacks are stored as fluids. A
 * slot counts as a fluid slot when its config entry or its current content is a fluid, and then
 * func_75214_a rejects items; fluid content also makes func_82869_a return false.
 */
package appeng.container.slot;

import appeng.api.storage.data.AEStackInteractionRegistry;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEStack;
import appeng.helpers.DualityInterface;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class SlotInterfaceStorage extends SlotNormal implements IAEStackSlot {

    private final DualityInterface duality;

    public SlotInterfaceStorage(DualityInterface duality, int index, int x, int y) {
        super(duality.getStorage(), index, x, y);

        this.duality = duality;
    }

    @Override
    public IAEStack<?> getAEStack() {
        return duality.getStorageStackInSlot(this.getSlotIndex());
    }

    @Override
    public void putAEStack(IAEStack<?> is) {
        duality.setStorageStackInSlot(this.getSlotIndex(), is);
        // Called after each write to the duality, here and in func_75215_d.
        this.func_75218_e();
    }

    @Override
    public void func_75215_d(ItemStack stack) {
        IAEStack<?> converted = AEStackInteractionRegistry.getStackFromItem(stack);
        // Item stacks that the registry does not turn into a fluid go through the normal slot
        // path.
        if (converted instanceof IAEFluidStack) {
            duality.setStorageStackInSlot(this.getSlotIndex(), converted);
            this.func_75218_e();
        } else {
            super.func_75215_d(stack);
        }
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        // Refuses any item when either the config or the content marks this index as fluid, even
        // if the slot is empty.
        return !this.isFluidSlot() && super.func_75214_a(stack);
    }

    @Override
    public boolean func_82869_a(EntityPlayer player) {
        return !(getAEStack() instanceof IAEFluidStack) && super.func_82869_a(player);
    }

    private boolean isFluidSlot() {
        // Checks the config first, so a slot configured for a fluid counts as a fluid slot before
        // any fluid arrives.
        return duality.getConfig().getGenericStackInSlot(this.getSlotIndex()) instanceof IAEFluidStack
                || this.getAEStack() instanceof IAEFluidStack;
    }
}
