/*
 * Holds at most one mana stack: every non-null stack offered to the add methods merges into the
 * single record field, whatever the stack is. The add variants merge the same way as in other
 * lists (full add, amount only, craftable flag, requestable count). isEmpty, getFirstItem and the
 * iterator check isMeaningful, and the iterator also drops a record that is not meaningful, so
 * iterating can change size from 1 to 0.
 */
package appeng.util.item;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.data.IAEManaStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

public final class ManaList implements IItemList<IAEManaStack> {

    /**
     * Null until the first non-null stack arrives; the iterator can set it back to null.
     */
    private IAEManaStack record;

    @Override
    public void add(final IAEManaStack option) {
        if (option == null) {
            return;
        }

        if (this.record != null) {
            this.record.add(option);
        } else {
            this.record = option.copy();
        }
    }

    @Override
    public IAEManaStack findPrecise(final IAEManaStack stack) {
        if (stack == null) {
            return null;
        } else {
            // No comparison is made, so any non-null query returns the record, which is null when
            // nothing was added.
            return this.record;
        }
    }

    @Override
    public Collection<IAEManaStack> findFuzzy(final IAEManaStack filter, final FuzzyMode fuzzy) {
        if (filter == null) {
            return Collections.emptyList();
        } else {
            final IAEManaStack findPrecise = this.findPrecise(filter);
            if (findPrecise == null) {
                return Collections.emptyList();
            } else {
                return Collections.singletonList(findPrecise);
            }
        }
    }

    @Override
    public void addStorage(final IAEManaStack option) {
        if (option == null) {
            return;
        }

        if (this.record != null) {
            // An existing record gains only the offered amount, e.g. 100 plus 250 gives 350.
            this.record.incStackSize(option.getStackSize());
        } else {
            this.record = option.copy();
        }
    }

    @Override
    public void addCrafting(final IAEManaStack option) {
        if (option == null) {
            return;
        }

        if (this.record != null) {
            this.record.setCraftable(true);
        } else {
            this.record = option.copy();
            // A record created through crafting starts at size 0, so it carries the craftable flag
            // without any stored amount.
            this.record.setStackSize(0);
            this.record.setCraftable(true);
        }
    }

    @Override
    public void addRequestable(final IAEManaStack option) {
        if (option == null) {
            return;
        }

        if (this.record != null) {
            // Requestable counts are summed through get and set, e.g. 2 stored plus 7 offered
            // gives 9.
            this.record.setCountRequestable(this.record.getCountRequestable() + option.getCountRequestable());
        } else {
            this.record = option.copy();
            this.record.setStackSize(0);
            this.record.setCraftable(false);
            this.record.setCountRequestable(option.getCountRequestable());
        }
    }

    @Override
    public IAEManaStack getFirstItem() {
        // Unlike findPrecise, this returns null when the record exists but is not meaningful.
        return this.isEmpty() ? null : this.record;
    }

    @Override
    public int size() {
        // Counts the record without checking isMeaningful, so size can be 1 while isEmpty is true.
        return this.record == null ? 0 : 1;
    }

    @Override
    public Iterator<IAEManaStack> iterator() {
        return new Iterator<IAEManaStack>() {

            // Makes each iterator yield the record at most once.
            private boolean read;

            @Override
            public boolean hasNext() {
                if (read) {
                    return false;
                }
                if (record == null) {
                    return false;
                } else if (!record.isMeaningful()) {
                    // A side effect on the list itself: a record that is not meaningful is
                    // discarded here, so a later size() returns 0.
                    record = null;
                    return false;
                }
                return true;
            }

            @Override
            public IAEManaStack next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }

                // Set only after hasNext passed, so the next hasNext call returns false.
                this.read = true;

                return record;
            }
        };
    }

    @Override
    public void resetStatus() {
        if (this.record != null) {
            this.record.reset();
        }
    }

    @Nullable
    @Override
    public IAEStackType<IAEManaStack> getStackType() {
        return AEManaStackType.MANA_STACK_TYPE;
    }

    @Override
    public boolean isEmpty() {
        return this.record == null || !this.record.isMeaningful();
    }
}
