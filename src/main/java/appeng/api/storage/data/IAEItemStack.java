/*
 * An item stack that converts back to a Minecraft ItemStack.
 */
package appeng.api.storage.data;

import net.minecraft.item.ItemStack;

public interface IAEItemStack extends IAEStack<IAEItemStack> {
    /**
     * A new ItemStack of this item (size clamped to an int).
     */
    ItemStack getItemStack();
}
