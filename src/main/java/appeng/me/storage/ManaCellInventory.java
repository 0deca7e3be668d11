/*
 * Stores mana in a cell as one stack whose size is the amount, and keeps that stack, the stored
 * count and the cell's tag in step through a single private setter. Network insert and extract
 * calls become insertMana and extractMana, which clamp to free space or stored amount and change
 * state only when not simulating. A creative cell reports a fixed amount and grants every request
 * without changing its contents.
 */
package appeng.me.storage;

import appeng.api.config.Actionable;
import appeng.api.exceptions.AppEngException;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IManaStorage;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.data.IAEManaStack;
import appeng.api.storage.data.IItemList;
import appeng.items.storage.ItemManaStorageCell;
import appeng.util.item.AEManaStack;

import javax.annotation.Nonnull;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class ManaCellInventory extends CellInventory<IAEManaStack> implements IManaStorage {
    /**
     * Integer.MAX_VALUE widened to long, reported as a creative cell's stored amount and capacity.
     */
    private static final long CREATIVE_AMOUNT = Integer.MAX_VALUE;

    private final boolean creative;

    public ManaCellInventory(ItemStack container, ISaveProvider saveProvider) throws AppEngException {
        super(container, saveProvider);
        this.creative = ItemManaStorageCell.isCreative(container);
        // A positive saved count with no loaded stack is turned back into the single mana stack,
        // so later reads of cellStacks see the amount.
        if (!this.creative && this.storedCount > 0 && this.cellStacks.isEmpty()) {
            this.cellStacks.add(AEManaStack.create(this.storedCount));
            this.storedTypes = 1;
        }
    }

    @Override
    public IAEManaStack injectItems(IAEManaStack input, Actionable mode, BaseActionSource src) {
        if (input == null || input.getStackSize() <= 0) {
            return input;
        }

        // Returns what did not fit: inserting 500 with 300 free moves 300 and hands back a copy
        // sized 200; a full insert returns null.
        long inserted = insertMana(input.getStackSize(), mode == Actionable.SIMULATE);
        if (inserted >= input.getStackSize()) {
            return null;
        }
        return input.copy().setStackSize(input.getStackSize() - inserted);
    }

    @Override
    public IAEManaStack extractItems(IAEManaStack request, Actionable mode, BaseActionSource src) {
        if (request == null || request.getStackSize() <= 0) {
            return null;
        }

        // The copy carries the amount actually taken, which may be less than asked; taking nothing
        // gives null.
        long extracted = extractMana(request.getStackSize(), mode == Actionable.SIMULATE);
        if (extracted <= 0) {
            return null;
        }
        return request.copy().setStackSize(extracted);
    }

    @Override
    public IItemList<IAEManaStack> getAvailableItems(IItemList<IAEManaStack> out, int iteration) {
        if (this.creative) {
            out.addStorage(AEManaStack.create(CREATIVE_AMOUNT));
            return out;
        }

        // Mana is held in one stack, so only the first entry is reported.
        final IAEManaStack stored = this.cellStacks.getFirstItem();
        if (stored != null) {
            out.addStorage(stored);
        }
        return out;
    }

    @Override
    public IAEManaStack getAvailableItem(@Nonnull IAEManaStack what, int iteration) {
        // The requested stack serves only as a template; its size becomes the full stored total,
        // whatever amount was asked for.
        long manaStored = this.getManaStored();
        if (manaStored <= 0) {
            return null;
        }
        return what.copy().setStackSize(manaStored);
    }

    @Override
    public int getStatusForCell() {
        if (this.creative) {
            return 2;
        }
        return super.getStatusForCell();
    }

    public long getStoredMana() {
        return this.getManaStored();
    }

    @Override
    public long getManaStored() {
        return this.creative ? CREATIVE_AMOUNT : this.getStoredItemCount();
    }

    @Override
    public long insertMana(long amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }
        if (this.creative) {
            return amount;
        }

        // Clamped to free space: 1000 offered with 250 free stores 250; a simulation returns the
        // same figure but leaves the cell untouched.
        long inserted = Math.min(amount, this.getFreeSpace());
        if (!simulate && inserted > 0) {
            this.setStoredMana(this.storedCount + inserted);
        }
        return inserted;
    }

    @Override
    public long extractMana(long amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }
        if (this.creative) {
            return amount;
        }

        // Bounded by storedCount: asking 800 from 500 stored returns 500 and leaves 0.
        long extracted = Math.min(amount, this.storedCount);
        if (!simulate && extracted > 0) {
            this.setStoredMana(this.storedCount - extracted);
        }
        return extracted;
    }

    /**
     * Creates the mana stack on the first positive amount, then sets it, storedCount and the count
     * tag to the same value before saving; at zero an existing stack stays with size 0.
     */
    private void setStoredMana(long amount) {
        IAEManaStack stored = this.cellStacks.getFirstItem();
        if (stored == null && amount > 0) {
            this.cellStacks.add(AEManaStack.create(amount));
            stored = this.cellStacks.getFirstItem();
        }
        if (stored != null) {
            stored.setStackSize(amount);
        }

        this.storedCount = amount;
        if (amount > 0) {
            this.tagCompound.func_74772_a(this.getStackCountTag(), amount);
        } else {
            this.tagCompound.func_82580_o(this.getStackCountTag());
        }
        this.saveChanges();
    }

    public long getCapacity() {
        return this.creative ? CREATIVE_AMOUNT : this.getTotalBytes();
    }

    public long getFreeSpace() {
        // Creative cells report unlimited free space, so insertMana never clamps for them.
        return this.creative ? Long.MAX_VALUE : this.getRemainingItemCount();
    }

    @Override
    protected IAEManaStack readStack(NBTTagCompound tag) {
        return AEManaStack.loadManaStackFromNBT(tag);
    }

    @Override
    protected String getStackTypeTag() {
        return "mt";
    }

    @Override
    protected String getStackCountTag() {
        return "mana";
    }
}
