/*
 * A fake config slot that accepts items, fluids or null, with an editable amount. Before it stores
 * a stack, item amounts are capped and fluid amounts are kept as they are.
 */
package appeng.container.slot;

import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStack;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class SlotInterfaceConfig extends SlotFake {

    public SlotInterfaceConfig(IInventory inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean acceptsAEStack(IAEStack<?> stack) {
        return stack == null || stack instanceof IAEItemStack || stack instanceof IAEFluidStack;
    }

    @Override
    protected IAEStack<?> normalizeAEStack(IAEStack<?> stack) {
        // Fluid stacks are to be handled with their full specified size.
        if (stack instanceof IAEFluidStack) {
            return stack;
        }

        if (stack instanceof IAEItemStack) {
            IAEItemStack itemStack = (IAEItemStack) stack;
            // Cap slots at max stack size
            final ItemStack is = itemStack.getItemStack();
            // The cap is the smaller of the two limits, the inventory's and the item stack's; with
            // limits 64 and 16, a requested size of 100 becomes 16.
            int maxStackSize = Math.min(this.field_75224_c.func_70297_j_(), is.func_77976_d());

            // Changes the passed stack itself, which is then also the return value.
            stack.setStackSize(Math.min(stack.getStackSize(), maxStackSize));
        }

        return stack;
    }

    @Override
    public boolean isAmountEditable() {
        return true;
    }
}
