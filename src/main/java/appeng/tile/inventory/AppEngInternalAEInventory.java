/*
 * Inventory of AE stacks for config slots. A slot can hold any stack type with amounts above a
 * normal stack. Item stacks show through IInventory as their ItemStack; other types show as a
 * display stack from AEStackInteractionRegistry. Only item slots can be split through
 * func_70298_a. Every set tells the host which slot changed and then saves, unless the host is
 * null.
 */
package appeng.tile.inventory;

import appeng.api.storage.data.AEStackInteractionRegistry;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStack;
import appeng.util.item.AEItemStack;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * Inventory of AE stacks (config slots): amounts may exceed a stack, and a slot may hold a stack
 * of any type, which shows through IInventory as its display stack.
 */
public class AppEngInternalAEInventory implements IInventory {

    private final IAEAppEngInventory host;
    private final IAEStack<?>[] inv;

    public AppEngInternalAEInventory(final IAEAppEngInventory host, final int size) {
        this.host = host;
        this.inv = new IAEStack<?>[size];
    }

    public IAEStack<?> getGenericStackInSlot(final int slot) {
        return this.inv[slot];
    }

    public void setGenericStackInSlot(final int slot, final IAEStack<?> stack) {
        // The old view is taken before the slot changes, so the host receives both the removed and
        // the new stack.
        final ItemStack old = this.func_70301_a(slot);
        // The slot stores stack.copy(), not the caller's object, so later changes to the caller's
        // stack do not reach the slot.
        this.inv[slot] = stack == null ? null : stack.copy();
        if (this.host != null) {
            this.host.onChangeInventory(this, slot, InvOperation.setInventorySlotContents, old, this.func_70301_a(slot));
            this.host.saveChanges();
        }
    }

    public IAEItemStack getAEStackInSlot(final int slot) {
        // Non-item stacks come back as null here, so func_70298_a leaves fluid and other slots
        // alone.
        return this.inv[slot] instanceof IAEItemStack is ? is : null;
    }

    public void setAEStackInSlot(final int slot, final IAEItemStack stack) {
        this.setGenericStackInSlot(slot, stack);
    }

    @Override
    public int func_70302_i_() {
        return this.inv.length;
    }

    @Override
    public ItemStack func_70301_a(final int slot) {
        final IAEStack<?> stack = this.inv[slot];
        if (stack == null) {
            return null;
        }
        // A non-item slot shows its createDisplayStack result rather than null, so GUIs see it as
        // occupied.
        return stack instanceof IAEItemStack is ? is.getItemStack() : AEStackInteractionRegistry.createDisplayStack(stack);
    }

    @Override
    public ItemStack func_70298_a(final int slot, final int qty) {
        final IAEItemStack current = this.getAEStackInSlot(slot);
        if (current == null || qty <= 0) {
            return null;
        }
        // If the slot holds 100 and qty is 64, taken is 64 and rest is 36. With qty 200, taken is
        // 100 and rest is 0.
        final IAEItemStack taken = current.copy().setStackSize(Math.min(qty, current.getStackSize()));
        final IAEItemStack rest = current.copy().setStackSize(current.getStackSize() - taken.getStackSize());
        // A rest of 0 empties the slot. This goes through setGenericStackInSlot, so the host is
        // notified and saves.
        this.setGenericStackInSlot(slot, rest.getStackSize() > 0 ? rest : null);
        return taken.getItemStack();
    }

    @Override
    public void func_70299_a(final int slot, final ItemStack newItemStack) {
        // An ItemStack from the game is turned into an item AE stack with AEItemStack.create
        // before it is stored.
        this.setGenericStackInSlot(slot, AEItemStack.create(newItemStack));
    }

    @Override
    public void func_70296_d() {
        // Only saves. The host gets no onChangeInventory call for this.
        if (this.host != null) {
            this.host.saveChanges();
        }
    }
}
