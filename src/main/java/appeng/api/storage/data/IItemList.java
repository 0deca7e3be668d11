/*
 * A collection of stacks keyed by stack identity, so adding a stack of the same type merges rather
 * than duplicates; for example, adding 10 and then 5 of one item gives one entry of 15. It offers
 * exact and fuzzy lookup and separate updates for the stored amount, the craftable flag and the
 * requestable count. Iteration hides entries that are no longer meaningful.
 */
package appeng.api.storage.data;

import appeng.api.config.FuzzyMode;

import java.util.Collection;
import java.util.Iterator;

public interface IItemList<T extends IAEStack> extends Iterable<T> {
    /**
     * Merges into the matching entry (sizes, counts and flags), otherwise stores a copy.
     */
    void add(T option);

    T findPrecise(T stack);

    Collection<T> findFuzzy(T input, FuzzyMode fuzzy);

    /**
     * Adds only the stored amount.
     */
    void addStorage(T option);

    /**
     * Marks the entry craftable; a new entry starts at size 0.
     */
    void addCrafting(T option);

    /**
     * Adds to the requestable count; a new entry has size 0 and is not craftable.
     */
    void addRequestable(T option);

    T getFirstItem();

    int size();

    /**
     * Skips entries that are not meaningful.
     */
    @Override
    Iterator<T> iterator();

    void resetStatus();

    /**
     * Null for a list of mixed types.
     */
    IAEStackType<T> getStackType();

    boolean isEmpty();
}
