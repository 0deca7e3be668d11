/*
 * Host of an internal inventory. The inventories call onChangeInventory and then saveChanges for
 * each change they report.
 */
package appeng.tile.inventory;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * Owner of an internal inventory, told about every change.
 */
public interface IAEAppEngInventory {

    void saveChanges();

    void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removedStack, ItemStack newStack);
}
