/*
 * Holds a fixed number of slots of AE stacks of any kind, each possibly null, and saves them in an
 * NBT compound under a caller-given name with one child tag per filled slot. putAEStackInSlot
 * stores a copy and then calls markDirty, which runs the optional change listener.
 * getAEStackInSlot hands back the stored object itself. forItemStack ties an inventory to an item:
 * it loads from the item's tag once and writes back on every change.
 */
package appeng.tile.inventory;

import appeng.api.storage.data.IAEStack;
import appeng.core.AELog;
import appeng.util.item.AEStackSerialization;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.Constants;

public class IAEStackInventory {

    /**
     * Slot count is fixed by the constructor. A null entry is an empty slot.
     */
    private final IAEStack<?>[] stacks;
    /**
     * May be null, in which case markDirty does nothing.
     */
    private final Runnable changeListener;

    public IAEStackInventory(int size, @Nullable Runnable changeListener) {
        this.stacks = new IAEStack<?>[size];
        this.changeListener = changeListener;
    }

    /**
     * The listener must reach the inventory it belongs to before that inventory exists, so the
     * one-element array lets the lambda read the reference set on the next line. On each change
     * the listener writes under name, then drops the item's tag again if it ends up empty.
     */
    public static IAEStackInventory forItemStack(ItemStack itemStack, int size, String name) {
        IAEStackInventory[] holder = new IAEStackInventory[1];
        holder[0] = new IAEStackInventory(size, () -> {
            if (!itemStack.func_77942_o()) itemStack.func_77982_d(new NBTTagCompound());
            holder[0].writeToNBT(itemStack.func_77978_p(), name);
            if (itemStack.func_77978_p().func_82582_d()) itemStack.func_77982_d(null);
        });
        // The initial load goes through readFromNBT directly, so it does not fire the listener.
        holder[0].readFromNBT(itemStack.func_77978_p(), name);
        return holder[0];
    }

    public int getSizeInventory() {
        return stacks.length;
    }

    public boolean isEmpty() {
        for (IAEStack<?> stack : stacks) {
            if (stack != null) return false;
        }
        return true;
    }

    @Nullable
    public IAEStack<?> getAEStackInSlot(int slot) {
        return this.stacks[slot];
    }

    public void putAEStackInSlot(int slot, @Nullable IAEStack<?> stack) {
        // Stores stack.copy() rather than the caller's object, then notifies the listener on every
        // call, even when the slot value is unchanged.
        this.stacks[slot] = stack == null ? null : stack.copy();
        this.markDirty();
    }

    public void readFromNBT(NBTTagCompound parent, String name) {
        if (parent == null || !parent.func_150297_b(name, Constants.NBT.TAG_COMPOUND)) return;
        NBTTagCompound data = parent.func_74775_l(name);
        for (int slot = 0; slot < stacks.length; slot++) {
            // Slot 3 is keyed "#3". writeToNBT builds the same keys.
            String key = '#' + String.valueOf(slot);
            if (!data.func_150297_b(key, Constants.NBT.TAG_COMPOUND)) {
                // Slots without a tag are cleared, so a read replaces the whole contents rather
                // than merging into them.
                stacks[slot] = null;
                continue;
            }
            NBTTagCompound stackTag = data.func_74775_l(key);
            try {
                stacks[slot] = AEStackSerialization.readFromNBT(stackTag);
            } catch (Exception e) {
                AELog.warn(e, "Could not read AE stack inventory slot " + slot);
                stacks[slot] = null;
            }
        }
    }

    public void writeToNBT(NBTTagCompound parent, String name) {
        NBTTagCompound data = new NBTTagCompound();
        for (int slot = 0; slot < stacks.length; slot++) {
            IAEStack<?> stack = stacks[slot];
            // Empty slots get no key, which readFromNBT then reads back as null.
            if (stack == null) continue;
            NBTTagCompound stackTag = new NBTTagCompound();
            try {
                AEStackSerialization.writeToNBT(stackTag, stack);
                data.func_74782_a('#' + String.valueOf(slot), stackTag);
            } catch (Exception e) {
                AELog.warn(e, "Could not write AE stack inventory slot " + slot);
            }
        }
        // With nothing stored, the name is removed from parent. A later read then finds no
        // compound and returns early. Unlike readFromNBT, parent must not be null here.
        if (data.func_82582_d()) {
            parent.func_82580_o(name);
        } else {
            parent.func_74782_a(name, data);
        }
    }

    public void markDirty() {
        if (this.changeListener != null) {
            this.changeListener.run();
        }
    }
}
