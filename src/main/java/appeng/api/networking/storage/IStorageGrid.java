/*
 * Grid cache for stored stacks. A machine that changes storage without going through the monitors
 * calls postAlterationOfStoredItems so that listeners of that stack type stay current; for
 * example, a change of size -5 reports five units removed.
 */
package appeng.api.networking.storage;

import appeng.api.networking.IGridCache;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;

public interface IStorageGrid extends IGridCache {
    /**
     * Tells the network's listeners of the given type about changes made outside its monitors.
     * Negative sizes are removals.
     */
    void postAlterationOfStoredItems(IAEStackType<?> type, Iterable<? extends IAEStack<?>> changes, BaseActionSource src);
}
