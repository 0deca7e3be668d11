/*
 * Lets an item supply the object a GUI works on, given the stack and either its world position or
 * its slot.
 */
package appeng.api.implementations.guiobjects;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * An item that opens a GUI on itself. For items held by a player, x is the inventory slot.
 */
public interface IGuiItem {
    IGuiItemObject getGuiObject(ItemStack is, World world, int x, int y, int z);
}
