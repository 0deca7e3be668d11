package appeng.me.storage;

import appeng.api.config.Actionable;
import appeng.api.exceptions.AppEngException;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.data.IAEEssentiaStack;
import appeng.api.storage.data.IItemList;
import appeng.items.storage.ItemEssentiaStorageCell;
import appeng.util.item.AEEssentiaStack;

import javax.annotation.Nonnull;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import su.ixneren.ae2.thaum.AE2ThaumUtils;

import thaumcraft.api.aspects.Aspect;

/**
 * Essentia cell inventory. When the container is a creative cell, every aspect is reported at
 * CREATIVE_AMOUNT, and inject or extract never change the stored data.
 */
public final class EssentiaCellInventory extends CellInventory<IAEEssentiaStack> {

    private static final long CREATIVE_AMOUNT = 1000000000000000L;
    private final boolean creative;

    public EssentiaCellInventory(ItemStack container, ISaveProvider saveProvider) throws AppEngException {
        super(container, saveProvider);
        this.creative = ItemEssentiaStorageCell.isCreative(container);
    }

    @Override
    public IAEEssentiaStack injectItems(IAEEssentiaStack input, Actionable mode, BaseActionSource src) {
        // A creative cell takes any positive input in full and returns null, meaning nothing is
        // left over, in both simulate and modulate modes. Null or non-positive input comes back
        // unchanged.
        if (this.creative) {
            if (input != null && input.getStackSize() > 0) return null;
            return input;
        }

        return super.injectItems(input, mode, src);
    }

    @Override
    public IAEEssentiaStack extractItems(IAEEssentiaStack request, Actionable mode, BaseActionSource src) {
        if (this.creative) {
            // Creative extraction always returns a full copy of the request and deducts nothing.
            if (request != null && request.getStackSize() > 0) return request.copy();
            return null;
        }

        return super.extractItems(request, mode, src);
    }

    @Override
    public IItemList<IAEEssentiaStack> getAvailableItems(IItemList<IAEEssentiaStack> out, int iteration) {
        if (this.creative) {
            // Every aspect that AE2ThaumUtils.aspects() yields is listed, each at CREATIVE_AMOUNT.
            for (Aspect aspect : AE2ThaumUtils.aspects()) {
                out.addStorage(AEEssentiaStack.create(aspect, CREATIVE_AMOUNT));
            }
            return out;
        }

        return super.getAvailableItems(out, iteration);
    }

    @Override
    public IAEEssentiaStack getAvailableItem(@Nonnull IAEEssentiaStack what, int iteration) {
        if (this.creative) {
            // Any queried aspect is answered at CREATIVE_AMOUNT, whatever it is.
            return what.copy().setStackSize(CREATIVE_AMOUNT);
        }
        return super.getAvailableItem(what, iteration);
    }

    @Override
    public int getStatusForCell() {
        if (this.creative) {
            // Creative cells report a fixed status of 2 instead of the base class's computed
            // status.
            return 2;
        }
        return super.getStatusForCell();
    }

    /**
     * Reads a stored IAEEssentiaStack from the NBT tag.
     *
     * @param tag The NBTTagCompound from which the essentia stack is read.
     * @return The IAEEssentiaStack loaded from the provided NBT tag.
     */
    @Override
    protected IAEEssentiaStack readStack(NBTTagCompound tag) {
        return AEEssentiaStack.loadEssentiaStackFromNBT(tag);
    }

    /**
     * Returns the NBT tag key used to store the essentia stack types.
     *
     * @return A string representing the NBT tag key for essentia stack types.
     */
    @Override
    protected String getStackTypeTag() {
        return "et";
    }

    /**
     * Returns the NBT tag key used to store the essentia stack counts.
     *
     * @return A string representing the NBT tag key for essentia stack counts.
     */
    @Override
    protected String getStackCountTag() {
        return "ec";
    }
}
