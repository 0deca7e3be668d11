/*
 * Stores one stack type for a quantum storage tile. It serves that storage both as a network
 * inventory handler and, when the type is mana, as a single pooled mana store. Both paths read and
 * change the same stored list, and each real change calls the tile's saveChanges. Insertion
 * through the handler is gated by the enabled supplier and the filter via canAccept. writeToNBT
 * and readFromNBT persist the list under the given tag name, leaving out zero-size stacks.
 */
package appeng.me.storage;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.IManaStorage;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;
import appeng.tile.storage.TileQuantumStorage;
import appeng.util.item.AEManaStack;
import appeng.util.item.AEManaStackType;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.annotation.Nonnull;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.Constants;

public final class QuantumStorageInventory<T extends IAEStack<T>> implements IMEInventoryHandler<T>, IManaStorage {
    private final TileQuantumStorage tile;
    private final IAEStackType<T> stackType;
    private final String nbtName;
    private final BooleanSupplier enabled;
    private final Predicate<T> filter;
    /**
     * Not final because readFromNBT swaps in a fresh list rather than clearing this one.
     */
    private IItemList<T> stored;

    public QuantumStorageInventory(TileQuantumStorage tile, IAEStackType<T> stackType, String nbtName, BooleanSupplier enabled, Predicate<T> filter) {
        this.tile = tile;
        this.stackType = stackType;
        this.nbtName = nbtName;
        this.enabled = enabled;
        this.filter = filter;
        this.stored = stackType.createPrimitiveList();
    }

    @Override
    public T injectItems(T input, Actionable mode, BaseActionSource src) {
        // Rejected input comes back whole, which tells the caller nothing was taken.
        if (input == null || input.getStackSize() <= 0 || !canAccept(input)) {
            return input;
        }
        T existing = this.stored.findPrecise(input);
        // The free room caps the stored total at Long.MAX_VALUE so the add cannot overflow. For
        // example, with 2^63-11 already stored and 25 offered, 10 go in and a stack of 15 is
        // returned.
        long free = existing == null ? Long.MAX_VALUE : Long.MAX_VALUE - existing.getStackSize();
        long inserted = Math.min(input.getStackSize(), free);
        if (inserted > 0 && mode == Actionable.MODULATE) {
            // A copy is stored so the caller's stack is neither kept nor resized.
            this.stored.add(input.copy().setStackSize(inserted));
            this.tile.saveChanges();
        }
        long remainder = input.getStackSize() - inserted;
        // Null signals that the whole input was accepted.
        return remainder <= 0 ? null : input.copy().setStackSize(remainder);
    }

    @Override
    public T extractItems(T request, Actionable mode, BaseActionSource src) {
        if (request == null || request.getStackSize() <= 0) {
            return null;
        }
        T existing = this.stored.findPrecise(request);
        if (existing == null || existing.getStackSize() <= 0) {
            return null;
        }
        // The amount is capped by what is stored. Stored 5 and requested 8 gives a copy of the
        // request sized 5. SIMULATE reports this without touching the list.
        long extracted = Math.min(existing.getStackSize(), request.getStackSize());
        if (mode == Actionable.MODULATE) {
            // The stored stack is reduced in place and may stay in the list at size zero, which is
            // why the lookups, isEmpty and writeToNBT all check for a positive size.
            existing.decStackSize(extracted);
            this.tile.saveChanges();
        }
        return request.copy().setStackSize(extracted);
    }

    @Override
    public IItemList<T> getAvailableItems(IItemList<T> out, int iteration) {
        // Each stored stack is merged into the caller's list through addStorage.
        for (T stack : this.stored) {
            out.addStorage(stack);
        }
        return out;
    }

    @Override
    public T getAvailableItem(@Nonnull T request, int iteration) {
        T existing = this.stored.findPrecise(request);
        // Returns a copy so the caller cannot alter the stored count.
        return existing == null || existing.getStackSize() <= 0 ? null : existing.copy();
    }

    @Override
    public IAEStackType<T> getStackType() {
        return this.stackType;
    }

    @Override
    public AccessRestriction getAccess() {
        return AccessRestriction.READ_WRITE;
    }

    @Override
    public boolean isPrioritized(T input) {
        return false;
    }

    @Override
    public boolean canAccept(T input) {
        // Both the enabled supplier and the filter are consulted on every call, so their current
        // state decides each insert.
        return input != null && this.enabled.getAsBoolean() && this.filter.test(input);
    }

    @Override
    public int getPriority() {
        return this.tile.getPriority();
    }

    @Override
    public int getSlot() {
        return 0;
    }

    @Override
    public long getManaStored() {
        // The mana methods report and move nothing unless this instance holds the mana stack type.
        if (this.stackType != AEManaStackType.MANA_STACK_TYPE) {
            return 0L;
        }
        // Mana is treated as one pooled stack, so only the first entry is read.
        IAEStack<?> stack = this.stored.getFirstItem();
        return stack == null ? 0L : Math.max(0L, stack.getStackSize());
    }

    @Override
    public long insertMana(long amount, boolean simulate) {
        if (this.stackType != AEManaStackType.MANA_STACK_TYPE || amount <= 0L || !this.enabled.getAsBoolean()) {
            return 0L;
        }
        IAEStack<?> stack = this.stored.getFirstItem();
        long storedMana = stack == null ? 0L : Math.max(0L, stack.getStackSize());
        // Clamped the same way as injectItems so the pooled amount cannot pass Long.MAX_VALUE.
        long inserted = Math.min(amount, Long.MAX_VALUE - storedMana);
        if (!simulate && inserted > 0L) {
            // The first insert creates the pooled stack. Later inserts grow it in place.
            if (stack == null) {
                // T is the mana stack type here, so the raw list accepts the mana stack
                ((IItemList) this.stored).addStorage(AEManaStack.create(inserted));
            } else {
                stack.incStackSize(inserted);
            }
            this.tile.saveChanges();
        }
        return inserted;
    }

    @Override
    public long extractMana(long amount, boolean simulate) {
        // Unlike insertMana, extraction does not check the enabled supplier.
        if (this.stackType != AEManaStackType.MANA_STACK_TYPE || amount <= 0L) {
            return 0L;
        }
        IAEStack<?> stack = this.stored.getFirstItem();
        if (stack == null) {
            return 0L;
        }
        // Negative sizes count as zero, so the result lies between 0 and the requested amount.
        long extracted = Math.min(amount, Math.max(0L, stack.getStackSize()));
        if (!simulate && extracted > 0L) {
            stack.decStackSize(extracted);
            this.tile.saveChanges();
        }
        return extracted;
    }

    @Override
    public boolean validForPass(int pass) {
        return true;
    }

    /**
     * Entries drained to zero still count as empty.
     */
    public boolean isEmpty() {
        for (T stack : this.stored) {
            if (stack.getStackSize() > 0L) {
                return false;
            }
        }
        return true;
    }

    public void writeToNBT(NBTTagCompound data) {
        NBTTagList list = new NBTTagList();
        for (T stack : this.stored) {
            // Zero-size entries left behind by extraction are not written.
            if (stack.getStackSize() > 0L) {
                NBTTagCompound entry = new NBTTagCompound();
                stack.writeToNBT(entry);
                list.func_74742_a(entry);
            }
        }
        data.func_74782_a(this.nbtName, list);
    }

    public void readFromNBT(NBTTagCompound data) {
        // The old list is discarded first, so its previous contents never mix with the loaded
        // ones.
        this.stored = this.stackType.createPrimitiveList();
        NBTTagList list = data.func_150295_c(this.nbtName, Constants.NBT.TAG_COMPOUND);
        for (int i = 0; i < list.func_74745_c(); ++i) {
            T stack = this.stackType.loadStackFromNBT(list.func_150305_b(i));
            // Null or zero-size entries are skipped, keeping the loaded list free of empty stacks.
            if (stack != null && stack.getStackSize() > 0L) {
                this.stored.addStorage(stack);
            }
        }
    }
}
