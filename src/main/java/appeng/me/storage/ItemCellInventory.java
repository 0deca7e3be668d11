package appeng.me.storage;

import appeng.api.config.Actionable;
import appeng.api.exceptions.AppEngException;
import appeng.api.implementations.items.IStorageCell;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.data.IAEItemStack;
import appeng.util.item.AEItemStack;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemCellInventory extends CellInventory<IAEItemStack> {

    public ItemCellInventory(final ItemStack container, final ISaveProvider saveProvider) throws AppEngException {
        super(container, saveProvider);
    }

    /**
     * Storage cells that may not be stored inside storage cells.
     */
    public static boolean isBlackListed(final IAEItemStack input) {
        return input.getItemStack().func_77973_b() instanceof IStorageCell cell && !cell.storableInStorageCell();
    }

    @Override
    public IAEItemStack injectItems(final IAEItemStack input, final Actionable mode, final BaseActionSource src) {
        return input != null && isBlackListed(input) ? input : super.injectItems(input, mode, src);
    }

    @Override
    protected IAEItemStack readStack(final NBTTagCompound tag) {
        return AEItemStack.loadItemStackFromNBT(tag);
    }

    @Override
    protected String getStackTypeTag() {
        return "it";
    }

    @Override
    protected String getStackCountTag() {
        return "ic";
    }
}
