// Stand-in for Minecraft 1.7.10's InventoryCrafting: a w x h grid that tells its container when it changes.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCrafting implements IInventory {
    private final ItemStack[] stackList;
    private final int inventoryWidth;
    private final Container eventHandler;

    public InventoryCrafting(Container eventHandler, int width, int height) {
        this.eventHandler = eventHandler;
        this.inventoryWidth = width;
        this.stackList = new ItemStack[width * height];
    }

    public int func_70302_i_() {
        return stackList.length;
    }

    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < stackList.length ? stackList[slot] : null;
    }

    /** getStackInRowAndColumn */
    public ItemStack func_70463_b(int col, int row) {
        return col >= 0 && col < inventoryWidth ? func_70301_a(col + row * inventoryWidth) : null;
    }

    public void func_70299_a(int slot, ItemStack stack) {
        stackList[slot] = stack;
        if (eventHandler != null) {
            eventHandler.func_75130_a(this);
        }
    }

    public String func_145825_b() {
        return "container.crafting";
    }
}
