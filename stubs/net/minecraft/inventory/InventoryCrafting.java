// Stand-in for Minecraft 1.7.10's InventoryCrafting: a w x h grid that tells its container when it changes.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCrafting implements IInventory {
    private final ItemStack[] stackList;
    private final Container eventHandler;

    public InventoryCrafting(Container eventHandler, int width, int height) {
        this.eventHandler = eventHandler;
        // The width is dropped, so unlike vanilla there is no row-and-column lookup.
        this.stackList = new ItemStack[width * height];
    }

    public int func_70302_i_() {
        return stackList.length;
    }

    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < stackList.length ? stackList[slot] : null;
    }

    public void func_70299_a(int slot, ItemStack stack) {
        stackList[slot] = stack;
        if (eventHandler != null) {
            eventHandler.func_75130_a(this);
        }
    }
}
