/*
 * Merges stacks into one record per identity and keeps them in insertion order. Each add method
 * looks the incoming stack up; it either stores a copy, so the caller's object is never kept, or
 * updates the existing record in its own way. Lookups go straight to the map, while iteration,
 * getFirstItem and isEmpty see only meaningful records.
 */
package appeng.util.item;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * List of AE stacks holding one record per identity: stacks are keyed by themselves, since their
 * equals and hashCode ignore amounts. Used as is, it holds stacks of any type and getStackType()
 * is null; ItemList and FluidList fix the type.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AEStackList<T extends IAEStack<?>> implements IItemList<T> {

    // Key and value are the same object, so get(probe) returns the stored record for any stack
    // equal to the probe.
    private final Map<T, T> records = new LinkedHashMap<>();

    private T put(final IAEStack<?> record) {
        this.records.put((T) record, (T) record);
        return (T) record;
    }

    @Override
    public void add(final T option) {
        if (option == null) {
            return;
        }
        final T st = this.records.get(option);
        // The first sighting stores a copy; later ones merge every counter through the record's
        // own add.
        if (st == null) {
            this.put(option.copy());
        } else {
            ((IAEStack) st).add(option);
        }
    }

    @Override
    public T findPrecise(final T stack) {
        return stack == null ? null : this.records.get(stack);
    }

    @Override
    public Collection<T> findFuzzy(final T filter, final FuzzyMode fuzzy) {
        final List<T> out = new ArrayList<>();
        if (filter != null) {
            for (final T record : this.records.values()) {
                if (filter.fuzzyComparison(record, fuzzy)) {
                    out.add(record);
                }
            }
        }
        return out;
    }

    @Override
    public void addStorage(final T option) {
        if (option == null) {
            return;
        }
        final T st = this.records.get(option);
        if (st == null) {
            this.put(option.copy());
        } else {
            // Only the amount is added; the incoming stack's requestable count and craftable flag
            // are dropped.
            st.incStackSize(option.getStackSize());
        }
    }

    @Override
    public void addCrafting(final T option) {
        if (option == null) {
            return;
        }
        final T st = this.records.get(option);
        if (st == null) {
            // A craftable-only entry carries no stored amount.
            this.put(option.copy()).setStackSize(0).setCraftable(true);
        } else {
            st.setCraftable(true);
        }
    }

    @Override
    public void addRequestable(final T option) {
        if (option == null) {
            return;
        }
        final T st = this.records.get(option);
        if (st == null) {
            // A new record takes only the requestable count; the copy's size is zeroed and its
            // craftable flag cleared.
            this.put(option.copy()).setStackSize(0).setCraftable(false).setCountRequestable(option.getCountRequestable());
        } else {
            st.incCountRequestable(option.getCountRequestable());
        }
    }

    @Override
    public T getFirstItem() {
        final Iterator<T> i = this.iterator();
        // Goes through the filtering iterator, so a list whose records are all reset returns null.
        return i.hasNext() ? i.next() : null;
    }

    @Override
    public int size() {
        // Counts every record, reset ones included, so this can exceed the number of stacks
        // iterated.
        return this.records.size();
    }

    @Override
    @Nonnull
    public Iterator<T> iterator() {
        return new MeaningfulAEStackIterator<>(this.records.values().iterator());
    }

    @Override
    public void resetStatus() {
        // Reset records stay in the map and are only hidden from iteration until a later add makes
        // them meaningful again.
        for (final T record : this.records.values()) {
            record.reset();
        }
    }

    @Override
    public IAEStackType<T> getStackType() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        // Can be true while size() is above zero.
        return !this.iterator().hasNext();
    }
}
