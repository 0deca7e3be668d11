/*
 * Plain array-backed inventory. Every split, set and func_70296_d call is passed to the host:
 * onChangeInventory first, then saveChanges. writeToNBT and readFromNBT store the slots as a
 * compound under a caller-chosen name. Loading replaces every slot and does not notify the host.
 */
package appeng.tile.inventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Fixed-size item inventory of a tile, part or container; every change is reported to the host,
 * which may be null.
 */
public class AppEngInternalInventory implements IInventory {

    private final IAEAppEngInventory host;
    private final ItemStack[] inv;

    public AppEngInternalInventory(final IAEAppEngInventory host, final int size) {
        this.host = host;
        this.inv = new ItemStack[size];
    }

    /**
     * With a null host, changes are only kept in the array.
     */
    private void notifyHost(final int slot, final InvOperation op, final ItemStack removed, final ItemStack added) {
        if (this.host != null) {
            this.host.onChangeInventory(this, slot, op, removed, added);
            this.host.saveChanges();
        }
    }

    @Override
    public int func_70302_i_() {
        return this.inv.length;
    }

    @Override
    public ItemStack func_70301_a(final int slot) {
        return this.inv[slot];
    }

    @Override
    public ItemStack func_70298_a(final int slot, final int qty) {
        final ItemStack current = this.inv[slot];
        if (current == null || qty <= 0) {
            return null;
        }
        // If the slot holds 10 and qty is 4, the split has 4 and 6 stay. With qty 15 the split has
        // 10, the slot drops to 0 and is cleared.
        final ItemStack split = current.func_77946_l();
        split.field_77994_a = Math.min(qty, current.field_77994_a);
        current.field_77994_a -= split.field_77994_a;
        if (current.field_77994_a <= 0) {
            this.inv[slot] = null;
        }
        // The host is notified even when the slot keeps a remainder. The split is reported as
        // removed and nothing as added.
        this.notifyHost(slot, InvOperation.decreaseStackSize, split, null);
        return split;
    }

    @Override
    public void func_70299_a(final int slot, final ItemStack newItemStack) {
        final ItemStack old = this.inv[slot];
        // Stored as given, so the caller and the slot share the same ItemStack object.
        this.inv[slot] = newItemStack;
        this.notifyHost(slot, InvOperation.setInventorySlotContents, old, newItemStack);
    }

    @Override
    public void func_70296_d() {
        // Slot -1 marks a change to the whole inventory rather than to one slot.
        this.notifyHost(-1, InvOperation.markDirty, null, null);
    }

    /**
     * Slot i is stored under "#i" of the compound under name; empty slots write nothing.
     */
    public void writeToNBT(final NBTTagCompound data, final String name) {
        final NBTTagCompound c = new NBTTagCompound();
        for (int x = 0; x < this.inv.length; x++) {
            if (this.inv[x] != null) {
                final NBTTagCompound item = new NBTTagCompound();
                this.inv[x].func_77955_b(item);
                c.func_74782_a("#" + x, item);
            }
        }
        // The compound is written even when every slot is empty.
        data.func_74782_a(name, c);
    }

    public void readFromNBT(final NBTTagCompound data, final String name) {
        final NBTTagCompound c = data.func_74775_l(name);
        for (int x = 0; x < this.inv.length; x++) {
            // Slots without a key become null, so loading clears anything left over from before.
            this.inv[x] = c.func_74764_b("#" + x) ? ItemStack.func_77949_a(c.func_74775_l("#" + x)) : null;
        }
    }
}
