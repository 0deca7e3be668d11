/*
 * Factory behind the API's storage helper: each create*List call returns a new, empty list of the
 * matching stack kind, never a shared one, and createItemStack defers to AEItemStack.create.
 */
package appeng.core.api;

import appeng.api.storage.IStorageHelper;
import appeng.api.storage.data.IAEEssentiaStack;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEManaStack;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;
import appeng.util.item.AEItemStack;
import appeng.util.item.AEStackList;
import appeng.util.item.EssentiaList;
import appeng.util.item.FluidList;
import appeng.util.item.ItemList;
import appeng.util.item.ManaList;

import net.minecraft.item.ItemStack;

public final class StorageHelper implements IStorageHelper {
    @Override
    public IItemList<IAEItemStack> createItemList() {
        return new ItemList();
    }

    @Override
    public IItemList<IAEFluidStack> createFluidList() {
        return new FluidList();
    }

    @Override
    public IItemList<IAEEssentiaStack> createEssentiaList() {
        return new EssentiaList();
    }

    @Override
    public IItemList<IAEManaStack> createManaList() {
        return new ManaList();
    }

    @Override
    public IItemList<IAEStack<?>> createAEStackList() {
        // This list can hold any IAEStack kind together, unlike the typed lists above.
        return new AEStackList<>();
    }

    @Override
    public IAEItemStack createItemStack(ItemStack is) {
        // Whatever AEItemStack.create returns for the given stack is passed back unchanged.
        return AEItemStack.create(is);
    }
}
