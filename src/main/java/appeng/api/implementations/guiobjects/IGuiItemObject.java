/*
 * The object behind an item's GUI, which exposes the stack it belongs to.
 */
package appeng.api.implementations.guiobjects;

import net.minecraft.item.ItemStack;

public interface IGuiItemObject {
    ItemStack getItemStack();
}
