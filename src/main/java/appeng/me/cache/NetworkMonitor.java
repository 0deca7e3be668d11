/*
 * Builds its sorted handler list and its full contents list on first use and keeps both until
 * invalidate or a posted change clears them. Inserts and extracts run through the handlers in
 * priority order. Afterwards, the net amount moved is reported to the listeners as a single
 * change: positive for an insert, negative for an extract. The fixed answers at the end describe
 * the monitor as a whole; the rules of each handler apply inside it.
 */
package appeng.me.cache;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.ICellProvider;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.IMEMonitorHandlerReceiver;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;
import appeng.me.storage.MonitorListenerList;
import appeng.util.IterationCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The network inventory of one stack type: every cell provider's handlers of that type, sorted by
 * descending priority. Inserts go to high priority first, extracts take from low priority first.
 * Changes made through it, or posted to the storage grid, reach its listeners.
 */
final class NetworkMonitor<T extends IAEStack<T>> implements IMEMonitor<T> {
    private final GridStorageCache cache;
    private final IAEStackType<T> type;
    private final MonitorListenerList<T> listeners = new MonitorListenerList<>();
    /**
     * Null means the list is rebuilt on the next use.
     */
    private List<IMEInventoryHandler<T>> handlers;
    /**
     * Null means the contents are recomputed on the next getStorageList; both invalidate and every
     * posted change clear it.
     */
    private IItemList<T> storage;

    NetworkMonitor(GridStorageCache cache, IAEStackType<T> type) {
        this.cache = cache;
        this.type = type;
    }

    /**
     * The providers or their cells changed: the handler list and the cached contents are rebuilt
     * on the next use, and listeners are told to read the whole list again.
     */
    void invalidate() {
        this.handlers = null;
        this.storage = null;
        this.listeners.onListUpdate();
    }

    void postChange(Iterable<T> changes, BaseActionSource src) {
        // Only the contents cache is dropped, because the handler list still matches the
        // providers.
        this.storage = null;
        this.listeners.postChange(this, changes, src);
    }

    @SuppressWarnings("unchecked")
    private List<IMEInventoryHandler<T>> getHandlers() {
        if (this.handlers == null) {
            List<IMEInventoryHandler<T>> list = new ArrayList<>();
            for (ICellProvider provider : this.cache.getActiveCellProviders()) {
                for (IMEInventoryHandler<?> h : provider.getCellArray(this.type)) {
                    list.add((IMEInventoryHandler<T>) h);
                }
            }
            // The reversed comparator puts the highest priority first; List.sort is stable, so
            // equal priorities keep provider order.
            list.sort(Comparator.comparingInt((IMEInventoryHandler<T> h) -> h.getPriority()).reversed());
            this.handlers = list;
        }
        return this.handlers;
    }

    @Override
    public T injectItems(T input, Actionable mode, BaseActionSource src) {
        // Empty or non-positive input returns null, meaning nothing is left over.
        if (input == null || input.getStackSize() <= 0) {
            return null;
        }
        T left = input;
        for (IMEInventoryHandler<T> h : this.getHandlers()) {
            // Handlers without write access, or that refuse the stack, are skipped; one handler's
            // leftover becomes the input for the next.
            if (h.getAccess().hasPermission(AccessRestriction.WRITE) && h.canAccept(left)) {
                left = h.injectItems(left, mode, src);
                if (left == null || left.getStackSize() <= 0) {
                    left = null;
                    break;
                }
            }
        }
        // Example: 64 offered and 40 left after all handlers gives 24 inserted. Only that amount
        // is reported, and only when the insert was real rather than simulated.
        long inserted = input.getStackSize() - (left == null ? 0 : left.getStackSize());
        if (mode == Actionable.MODULATE && inserted > 0) {
            this.postChange(Collections.singletonList(input.copy().setStackSize(inserted)), src);
        }
        return left;
    }

    @Override
    public T extractItems(T request, Actionable mode, BaseActionSource src) {
        if (request == null || request.getStackSize() <= 0) {
            return null;
        }
        List<IMEInventoryHandler<T>> list = this.getHandlers();
        T extracted = null;
        // Walks from the end of the descending list, so the lowest-priority cells are emptied
        // first.
        for (int i = list.size() - 1; i >= 0; i--) {
            IMEInventoryHandler<T> h = list.get(i);
            // Example: for a request of 64 where the first handler gave 40, only 24 is asked of
            // the next one; the loop stops once nothing is missing.
            long missing = request.getStackSize() - (extracted == null ? 0 : extracted.getStackSize());
            if (missing <= 0) {
                break;
            }
            if (!h.getAccess().hasPermission(AccessRestriction.READ)) {
                continue;
            }
            T got = h.extractItems(request.copy().setStackSize(missing), mode, src);
            if (got != null && got.getStackSize() > 0) {
                if (extracted == null) {
                    extracted = got.copy();
                } else {
                    extracted.add(got);
                }
            }
        }
        if (mode == Actionable.MODULATE && extracted != null) {
            // Reports the taken amount as a negative size; a simulation, or an extract that took
            // nothing, reports nothing.
            this.postChange(Collections.singletonList(extracted.copy().setStackSize(-extracted.getStackSize())), src);
        }
        return extracted;
    }

    @Override
    public IItemList<T> getAvailableItems(IItemList<T> out, int iteration) {
        for (IMEInventoryHandler<T> h : this.getHandlers()) {
            if (h.getAccess().hasPermission(AccessRestriction.READ)) {
                // Each readable handler adds its stacks to the same list, so equal stacks held in
                // several cells add up.
                h.getAvailableItems(out, iteration);
            }
        }
        return out;
    }

    @Override
    public T getAvailableItem(T what, int iteration) {
        // Sums the matching amount over all readable handlers; the result is null when none of
        // them has any.
        T total = null;
        for (IMEInventoryHandler<T> h : this.getHandlers()) {
            if (h.getAccess().hasPermission(AccessRestriction.READ)) {
                T available = h.getAvailableItem(what, iteration);
                if (available != null) {
                    if (total == null) {
                        total = available.copy();
                    } else {
                        total.add(available);
                    }
                }
            }
        }
        return total;
    }

    @Override
    public IItemList<T> getStorageList() {
        if (this.storage == null) {
            // Each rebuild uses a new iteration id.
            this.storage = this.getAvailableItems(this.type.createList(), IterationCounter.fetchNewId());
        }
        return this.storage;
    }

    @Override
    public IAEStackType<T> getStackType() {
        return this.type;
    }

    @Override
    public void addListener(IMEMonitorHandlerReceiver<T> listener, Object verificationToken) {
        this.listeners.addListener(listener, verificationToken);
    }

    @Override
    public void removeListener(IMEMonitorHandlerReceiver<T> listener) {
        this.listeners.removeListener(listener);
    }

    @Override
    public AccessRestriction getAccess() {
        // Fixed answers for the monitor as a whole: full access, any stack accepted, every pass
        // valid.
        return AccessRestriction.READ_WRITE;
    }

    @Override
    public boolean isPrioritized(T input) {
        return false;
    }

    @Override
    public boolean canAccept(T input) {
        return true;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getSlot() {
        return 0;
    }

    @Override
    public boolean validForPass(int pass) {
        return true;
    }
}
