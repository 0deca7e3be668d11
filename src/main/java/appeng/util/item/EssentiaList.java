/*
 * Keeps one aggregated essentia stack per aspect tag and merges each incoming stack into the entry
 * with the same tag. The add variants differ in what they merge: add delegates to the stored
 * stack's own add, addStorage raises only the amount, addCrafting only sets the craftable flag,
 * and addRequestable sums requestable counts. size reads the map directly, while iteration,
 * isEmpty and getFirstItem go through MeaningfulAEStackIterator.
 */
package appeng.util.item;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.data.IAEEssentiaStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public final class EssentiaList implements IItemList<IAEEssentiaStack> {

    /**
     * Keyed by aspect tag; LinkedHashMap makes iteration follow the order in which aspects were
     * first added.
     */
    private final Map<String, IAEEssentiaStack> records = new LinkedHashMap<>();

    @Override
    public void add(final IAEEssentiaStack option) {
        if (option == null) {
            return;
        }

        final IAEEssentiaStack st = this.findPrecise(option);
        if (st == null) {
            // The first stack for an aspect is stored through copy(), and later calls for that
            // aspect merge into this stored entry.
            this.records.put(option.getAspect().getTag(), option.copy());
        } else {
            st.add(option);
        }
    }

    @Override
    public IAEEssentiaStack findPrecise(final IAEEssentiaStack stack) {
        // Matching uses only the aspect tag, so any two stacks of the same aspect resolve to the
        // same entry.
        return stack == null ? null : this.records.get(stack.getAspect().getTag());
    }

    @Override
    public Collection<IAEEssentiaStack> findFuzzy(final IAEEssentiaStack filter, final FuzzyMode fuzzy) {
        // The fuzzy mode is ignored: the result is the exact tag match as a one-element list, or
        // an empty list when there is no match or the filter is null.
        final IAEEssentiaStack findPrecise = this.findPrecise(filter);
        return findPrecise == null ? Collections.emptyList() : Collections.singletonList(findPrecise);
    }

    @Override
    public void addStorage(final IAEEssentiaStack option) {
        if (option == null) {
            return;
        }

        final IAEEssentiaStack st = this.findPrecise(option);
        if (st == null) {
            this.records.put(option.getAspect().getTag(), option.copy());
        } else {
            // Only the amount is merged into an existing entry, e.g. 10 stored plus 4 offered
            // gives 14.
            st.incStackSize(option.getStackSize());
        }
    }

    @Override
    public void addCrafting(final IAEEssentiaStack option) {
        if (option == null) {
            return;
        }

        final IAEEssentiaStack st = this.findPrecise(option);
        if (st == null) {
            // A new craftable entry starts at stack size 0, so registering craftability adds no
            // stored amount; the chain relies on each setter returning the stack.
            this.records.put(option.getAspect().getTag(), option.copy().setStackSize(0).setCraftable(true));
        } else {
            st.setCraftable(true);
        }
    }

    @Override
    public void addRequestable(final IAEEssentiaStack option) {
        if (option == null) {
            return;
        }

        final IAEEssentiaStack st = this.findPrecise(option);
        if (st == null) {
            this.records.put(
                    option.getAspect().getTag(),
                    option.copy().setStackSize(0).setCraftable(false)
                            .setCountRequestable(option.getCountRequestable()));
        } else {
            // Requestable counts add up, e.g. 5 then 3 gives 8, and the entry's size and craftable
            // flag stay as they are.
            st.incCountRequestable(option.getCountRequestable());
        }
    }

    @Override
    public IAEEssentiaStack getFirstItem() {
        final Iterator<IAEEssentiaStack> i = this.iterator();
        if (i.hasNext()) {
            return i.next();
        }
        return null;
    }

    @Override
    public int size() {
        return this.records.size();
    }

    @Override
    @Nonnull
    public Iterator<IAEEssentiaStack> iterator() {
        return new MeaningfulAEStackIterator<>(this.records.values().iterator());
    }

    @Override
    public void resetStatus() {
        for (final IAEEssentiaStack i : this.records.values()) {
            // reset runs on every entry in the map, not only the ones the iterator yields.
            i.reset();
        }
    }

    @Override
    public IAEStackType<IAEEssentiaStack> getStackType() {
        return AEEssentiaStackType.ESSENTIA_STACK_TYPE;
    }

    @Override
    public boolean isEmpty() {
        // Asks the iterator rather than the map, so a map that still holds entries can report
        // empty when the iterator yields none of them.
        return !iterator().hasNext();
    }
}
