// Stand-in for Minecraft 1.7.10's IInventory: the vanilla 13 methods; those besides size/get/set default to vanilla's
// usual bodies so stand-in and mod inventories implement only what they change.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface IInventory {
    int func_70302_i_();

    ItemStack func_70301_a(int slot);

    void func_70299_a(int slot, ItemStack stack);

    /** decrStackSize: done through setInventorySlotContents. */
    default ItemStack func_70298_a(int slot, int amount) {
        ItemStack s = func_70301_a(slot);
        if (s == null) {
            return null;
        }
        if (s.field_77994_a <= amount) {
            func_70299_a(slot, null);
            return s;
        }
        ItemStack split = s.func_77979_a(amount);
        func_70299_a(slot, s); // lets the inventory see the change, as its own setter does
        return split;
    }

    /**
     * Vanilla's interface gives no bodies; here this limit of 64, the empty method below and the
     * split above act as defaults unless overridden.
     */
    default int func_70297_j_() {
        return 64;
    }

    default void func_70296_d() {
    }
}
