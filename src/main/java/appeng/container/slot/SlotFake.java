/*
 * Ghost slot that only shows a configured stack and refuses every real placement and pickup.
 * getAEStack and putAEStack branch on the backing inventory: an AppEngInternalAEInventory stores
 * the generic stack directly. A plain IInventory stores items as they are and other types as
 * display stacks made by AEStackInteractionRegistry, decoding them again when read. normalize
 * gives subclasses an in-place hook on a copy, and resolveAEStack turns a carried item into the
 * stack it configures.
 */
package appeng.container.slot;

import appeng.api.storage.data.AEStackInteractionRegistry;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStack;
import appeng.tile.inventory.AppEngInternalAEInventory;
import appeng.util.item.AEItemStack;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * A ghost slot: it shows a configured stack and never takes real items. An AE inventory keeps the
 * stack as it is; a plain inventory keeps items as they are and other stacks (fluids, mana...)
 * as their display stacks.
 */
public class SlotFake extends AppEngSlot implements IAEStackSlot {

    public SlotFake(final IInventory inv, final int idx, final int x, final int y) {
        super(inv, idx, x, y);
    }

    /**
     * Accepts every stack type here; subclasses can narrow it.
     */
    public boolean acceptsAEStack(final IAEStack<?> stack) {
        return true;
    }

    /**
     * Adjusts a stack about to be configured; may change it in place.
     */
    protected IAEStack<?> normalizeAEStack(final IAEStack<?> stack) {
        return stack;
    }

    /**
     * A normalized copy of the stack, for the container's public path.
     */
    public final IAEStack<?> normalize(final IAEStack<?> stack) {
        // The copy lets normalizeAEStack change the stack in place without touching the caller's
        // stack.
        return stack == null ? null : this.normalizeAEStack(stack.copy());
    }

    /**
     * Amounts are not editable here; subclasses can allow it.
     */
    public boolean isAmountEditable() {
        return false;
    }

    /**
     * The stack a carried or dragged item configures: the stack a display item stands for, else
     * the item itself with its size.
     */
    public IAEStack<?> resolveAEStack(final ItemStack stack) {
        if (stack == null) {
            return null;
        }
        // A display item becomes the stack it represents; any other item is configured as itself,
        // count included.
        final IAEStack<?> displayed = AEStackInteractionRegistry.getStackFromDisplayStack(stack);
        return displayed != null ? displayed : AEItemStack.create(stack);
    }

    @Override
    public IAEStack<?> getAEStack() {
        if (this.field_75224_c instanceof AppEngInternalAEInventory inv) {
            return inv.getGenericStackInSlot(this.getSlotIndex());
        }
        final ItemStack stack = this.func_75211_c();
        if (stack == null) {
            return null;
        }
        final IAEStack<?> displayed = AEStackInteractionRegistry.getStackFromDisplayStack(stack);
        // Only a non-item result is taken as a display stack; otherwise the stored ItemStack is
        // wrapped as it is.
        return displayed != null && !displayed.isItem() ? displayed : AEItemStack.create(stack);
    }

    @Override
    public void putAEStack(final IAEStack<?> stack) {
        if (this.field_75224_c instanceof AppEngInternalAEInventory inv) {
            // The AE inventory keeps the generic stack itself, with no display conversion.
            inv.setGenericStackInSlot(this.getSlotIndex(), stack);
            this.func_75218_e();
            return;
        }
        // null clears the slot, an item stack is stored as its ItemStack, and any other type
        // becomes its registry display stack.
        final ItemStack is;
        if (stack == null) {
            is = null;
        } else if (stack instanceof IAEItemStack item) {
            is = item.getItemStack();
        } else {
            is = AEStackInteractionRegistry.createDisplayStack(stack);
        }
        this.field_75224_c.func_70299_a(this.getSlotIndex(), is);
        this.func_75218_e();
    }

    @Override
    public boolean func_75214_a(final ItemStack stack) {
        // Real items can never be placed here; configuring goes through putAEStack.
        return false;
    }

    @Override
    public boolean func_82869_a(final EntityPlayer player) {
        // Nothing can be taken out of a ghost slot.
        return false;
    }
}
