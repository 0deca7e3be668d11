/*
 * Loads a cell item's stored stacks from its tag at construction and keeps them in a list while
 * they change. After every real insert or extract, the whole list is written back. Capacity has
 * two limits: the number of types the cell allows, and its bytes, where each stored type first
 * reserves a fixed number of bytes and the remaining bytes hold amounts. Subclasses supply the tag
 * names and the stack reader; getCell picks the subclass for fluid, essentia or mana cells and
 * wraps it in its handler.
 */
package appeng.me.storage;

import appeng.api.config.Actionable;
import appeng.api.config.FuzzyMode;
import appeng.api.exceptions.AppEngException;
import appeng.api.implementations.items.IStorageCell;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.ICellInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.ISaveProvider;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;
import appeng.tile.inventory.IAEStackInventory;
import appeng.util.Platform;
import appeng.util.item.AEEssentiaStackType;
import appeng.util.item.AEFluidStackType;
import appeng.util.item.AEManaStackType;

import javax.annotation.Nonnull;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Contents of a storage cell item, kept in the item's own tag: the total amount under the count
 * tag, the number of stored types under the type tag, and stack i under "<type tag>#i". Bytes: each
 * type costs getBytesPerType, and each byte holds the stack type's getAmountPerByte.
 */
public abstract class CellInventory<T extends IAEStack<T>> implements ICellInventory<T> {

    /**
     * The item's own tag, opened at construction; all reads and writes go to it.
     */
    protected final NBTTagCompound tagCompound;
    /**
     * Raised by inserts and recomputed from the list in saveChanges.
     */
    protected long storedCount;
    protected long storedTypes;
    protected final IItemList<T> cellStacks;

    private final ItemStack container;
    private final ISaveProvider saveProvider;
    private final IStorageCell cellType;
    private final IAEStackType<T> stackType;

    @SuppressWarnings("unchecked")
    protected CellInventory(final ItemStack container, final ISaveProvider saveProvider) throws AppEngException {
        // Rejects null stacks, items that are not cells, and cells whose own check fails.
        if (container == null || !(container.func_77973_b() instanceof IStorageCell cell) || !cell.isStorageCell(container)) {
            throw new AppEngException("ItemStack was used as a cell, but was not a cell!");
        }
        this.container = container;
        this.saveProvider = saveProvider;
        this.cellType = cell;
        this.stackType = (IAEStackType<T>) cell.getStackType();
        this.tagCompound = Platform.openNbtData(container);
        this.cellStacks = this.stackType.createPrimitiveList();

        this.storedCount = this.tagCompound.func_74763_f(this.getStackCountTag());
        this.storedTypes = this.tagCompound.func_74763_f(this.getStackTypeTag());
        // Entries are read from #0 up to the stored type number; an entry that reads as null is
        // skipped, so the list can hold fewer stacks than the counter says until the next save.
        for (int i = 0; i < this.storedTypes; i++) {
            final T stack = this.readStack(this.tagCompound.func_74775_l(this.getStackTypeTag() + '#' + i));
            if (stack != null) {
                this.cellStacks.add(stack);
            }
        }
    }

    /**
     * The handler for a cell of the given stack type, or null when the stack is not such a cell.
     */
    @SuppressWarnings("rawtypes")
    public static IMEInventoryHandler getCell(final ItemStack is, final ISaveProvider saveProvider, final IAEStackType<?> type) {
        // Null for null stacks, items that are not cells, and cells of another stack type; a stack
        // type other than the three below also gives null.
        if (is == null || !(is.func_77973_b() instanceof IStorageCell cell) || cell.getStackType() != type) {
            return null;
        }
        try {
            if (type == AEFluidStackType.FLUID_STACK_TYPE) {
                return new FluidCellInventoryHandler(new FluidCellInventory(is, saveProvider));
            } else if (type == AEEssentiaStackType.ESSENTIA_STACK_TYPE) {
                return new EssentiaCellInventoryHandler(new EssentiaCellInventory(is, saveProvider));
            } else if (type == AEManaStackType.MANA_STACK_TYPE) {
                return new ManaCellInventoryHandler(new ManaCellInventory(is, saveProvider));
            }
        } catch (final AppEngException e) {
            // A failure in the constructor also gives null rather than an exception.
            return null;
        }
        return null;
    }

    protected abstract T readStack(NBTTagCompound tag);

    protected abstract String getStackTypeTag();

    protected abstract String getStackCountTag();

    /**
     * Writes every stored stack, the count and the type number back into the item (a zero count
     * or type number removes its tag) and tells the save provider.
     */
    public void saveChanges() {
        final String typeTag = this.getStackTypeTag();
        // The old type number tells how many indexed entries the previous save wrote.
        final long oldTypes = this.tagCompound.func_74763_f(typeTag);
        long count = 0;
        int types = 0;
        for (final T stack : this.cellStacks) {
            final NBTTagCompound entry = new NBTTagCompound();
            stack.writeToNBT(entry);
            // Entries are renumbered from 0 in list order, so the indices stay contiguous.
            this.tagCompound.func_74782_a(typeTag + '#' + types++, entry);
            count += stack.getStackSize();
        }
        // Removes entries the previous save left beyond the new end. Example: 5 entries before and
        // 3 now removes #3 and #4.
        for (long i = types; i < oldTypes; i++) {
            this.tagCompound.func_82580_o(typeTag + '#' + i);
        }

        this.storedCount = count;
        this.storedTypes = types;
        setOrRemove(this.tagCompound, this.getStackCountTag(), count);
        setOrRemove(this.tagCompound, typeTag, types);

        if (this.saveProvider != null) {
            this.saveProvider.saveChanges(this);
        }
    }

    private static void setOrRemove(final NBTTagCompound tag, final String key, final long value) {
        if (value > 0) {
            tag.func_74772_a(key, value);
        } else {
            tag.func_82580_o(key);
        }
    }

    @Override
    public T injectItems(final T input, final Actionable mode, final BaseActionSource src) {
        // Rejected input is returned whole, meaning nothing was taken.
        if (input == null || input.getStackSize() <= 0 || this.cellType.isBlackListed(input)) {
            return input;
        }

        final T existing = this.cellStacks.findPrecise(input);
        // A stored stack with a zero amount counts as a new type.
        final boolean newType = existing == null || existing.getStackSize() <= 0;
        // With no free type slot, a new type is refused entirely.
        if (newType && this.storedTypes >= this.getTotalItemTypes()) {
            return input;
        }

        // Room is counted as if the new type were already stored, so its type bytes are paid
        // before any of its amount.
        final long room = this.getRemainingItemCount(newType ? 1 : 0);
        final long inserted = Math.min(room, input.getStackSize());
        if (inserted <= 0) {
            return input;
        }

        if (mode == Actionable.MODULATE) {
            if (newType) {
                this.cellStacks.add(input.copy().setStackSize(inserted));
                this.storedTypes++;
            } else {
                existing.incStackSize(inserted);
            }
            this.storedCount += inserted;
            this.saveChanges();
        }

        // Example: with 100 offered and room for 40, 40 are stored and a copy of 60 is returned;
        // when everything fits, the result is null.
        return inserted == input.getStackSize() ? null : input.copy().setStackSize(input.getStackSize() - inserted);
    }

    @Override
    public T extractItems(final T request, final Actionable mode, final BaseActionSource src) {
        if (request == null || request.getStackSize() <= 0) {
            return null;
        }
        final T existing = this.cellStacks.findPrecise(request);
        if (existing == null || existing.getStackSize() <= 0) {
            return null;
        }

        // Takes at most what is stored of that exact stack; a simulation returns the same amount
        // without changing anything.
        final long extracted = Math.min(existing.getStackSize(), request.getStackSize());
        final T result = existing.copy().setStackSize(extracted);
        if (mode == Actionable.MODULATE) {
            // storedCount is not lowered here, because saveChanges recomputes it from the list.
            existing.decStackSize(extracted);
            this.saveChanges();
        }
        return result;
    }

    @Override
    public IItemList<T> getAvailableItems(final IItemList<T> out, final int iteration) {
        for (final T stack : this.cellStacks) {
            out.addStorage(stack);
        }
        return out;
    }

    @Override
    public T getAvailableItem(@Nonnull final T request, final int iteration) {
        final T existing = this.cellStacks.findPrecise(request);
        return existing == null || existing.getStackSize() <= 0 ? null : existing.copy();
    }

    @Override
    public IAEStackType<T> getStackType() {
        return this.stackType;
    }

    public long getStoredItemCount() {
        return this.storedCount;
    }

    @Override
    public long getStoredItemTypes() {
        return this.storedTypes;
    }

    @Override
    public long getTotalItemTypes() {
        return this.cellType.getTotalTypes(this.container);
    }

    @Override
    public long getTotalBytes() {
        return this.cellType.getBytesLong(this.container);
    }

    @Override
    public long getUsedBytes() {
        final long perByte = this.stackType.getAmountPerByte();
        // Type bytes plus amount bytes, rounded up. Example: 2 types at 8 bytes each and 17 stored
        // at 8 per byte gives 16 + (17 + 7) / 8 = 16 + 3 = 19.
        return this.storedTypes * this.cellType.getBytesPerType(this.container) + (this.storedCount + perByte - 1) / perByte;
    }

    public long getRemainingItemCount() {
        return this.getRemainingItemCount(0);
    }

    /**
     * How much more fits once extraTypes more types are stored.
     */
    private long getRemainingItemCount(final long extraTypes) {
        final long typeBytes = (this.storedTypes + extraTypes) * this.cellType.getBytesPerType(this.container);
        // Free bytes times the amount per byte, minus what is already stored, with a floor of
        // zero. Example: 1024 bytes, 8 bytes per type, 3 types plus 1 extra, 8 per byte and 100
        // stored gives (1024 - 32) * 8 - 100 = 7836.
        return Math.max(0, (this.getTotalBytes() - typeBytes) * this.stackType.getAmountPerByte() - this.storedCount);
    }

    /**
     * 1: room for a new type, 2: room only for stored types, 3: full.
     */
    public int getStatusForCell() {
        // Status 1 needs both a free type slot and room left after paying that type's bytes;
        // otherwise the result is 2 while stored types can still grow.
        if (this.storedTypes < this.getTotalItemTypes() && this.getRemainingItemCount(1) > 0) {
            return 1;
        }
        return this.getRemainingItemCount() > 0 ? 2 : 3;
    }

    @Override
    public IAEStackInventory getConfigAEInventory() {
        return this.cellType.getConfigAEInventory(this.container);
    }

    public FuzzyMode getFuzzyMode() {
        return this.cellType.getFuzzyMode(this.container);
    }
}
