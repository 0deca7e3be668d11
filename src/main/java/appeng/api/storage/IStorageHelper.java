/*
 * Factory for the stack lists of each type (items, fluids, essentia and mana) and for a list that
 * accepts every type. It also wraps a Minecraft ItemStack as an IAEItemStack.
 */
package appeng.api.storage;

import appeng.api.storage.data.IAEEssentiaStack;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEManaStack;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;

import net.minecraft.item.ItemStack;

public interface IStorageHelper {
    IItemList<IAEItemStack> createItemList();

    IItemList<IAEFluidStack> createFluidList();

    IItemList<IAEEssentiaStack> createEssentiaList();

    IItemList<IAEManaStack> createManaList();

    /**
     * A list of stacks of any type; its getStackType() is null.
     */
    IItemList<IAEStack<?>> createAEStackList();

    IAEItemStack createItemStack(ItemStack is);
}
