/*
 * Answers whether a stack is in a fixed list by an exact identity lookup. It keeps a reference to
 * the list rather than copying it, so later changes to that list show through.
 */
package appeng.util.prioitylist;

import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IItemList;

/**
 * Lists exactly the stacks of a fixed list, by identity; amounts are ignored.
 */
public final class PrecisePriorityList<T extends IAEStack<T>> {

    private final IItemList<T> list;

    private PrecisePriorityList(final IItemList<T> list) {
        this.list = list;
    }

    public static <T extends IAEStack<T>> PrecisePriorityList<T> fromFixedList(final IItemList<T> list) {
        return new PrecisePriorityList<>(list);
    }

    public boolean isListed(final T input) {
        return this.list.findPrecise(input) != null;
    }

    public boolean isEmpty() {
        return this.list.isEmpty();
    }
}
