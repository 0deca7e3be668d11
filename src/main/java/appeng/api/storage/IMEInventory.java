package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;

/**
 * The basic storage contract: insert and extract stacks, either simulated or for real, and read
 * the contents. Both operations return amounts rather than a success flag, so callers compare the
 * result with what they passed. For example, injecting 64 into a cell with room for 40 returns a
 * stack of 24, and extracting 10 from a store holding 3 returns a stack of 3.
 */
public interface IMEInventory<T extends IAEStack> {
    /**
     * Returns what was not inserted; null when everything fitted.
     */
    T injectItems(T input, Actionable mode, BaseActionSource src);

    /**
     * Returns what was extracted, or null.
     */
    T extractItems(T request, Actionable mode, BaseActionSource src);

    /**
     * Adds the contents to out with addStorage and returns out.
     */
    IItemList<T> getAvailableItems(IItemList<T> out, int iteration);

    /**
     * A copy of the stored stack matching what, carrying the available amount, or null.
     */
    T getAvailableItem(T what, int iteration);

    IAEStackType<T> getStackType();
}
