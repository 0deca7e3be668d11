/*
 * An item used as a cell component, which reports the bytes it contributes.
 */
package appeng.api.implementations.items;

import net.minecraft.item.ItemStack;

public interface IStorageComponent {
    int getBytes(ItemStack is);

    boolean isStorageComponent(ItemStack is);
}
