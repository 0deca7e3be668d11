/*
 * Wraps an inventory for the network. Inserts go through only when canAccept agrees, and reads and
 * extracts need READ access; everything else goes straight to the wrapped inventory. Access and
 * priority come from the wrapped inventory when it is itself a handler, so handlers can be
 * stacked; a plain inventory counts as READ_WRITE with priority 0. The partition list is set after
 * construction. It both filters inserts and marks listed stacks as prioritized.
 */
package appeng.me.storage;

import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;
import appeng.util.prioitylist.PrecisePriorityList;

/**
 * Wraps an inventory for the network: access rights of a wrapped handler and a partition list
 * gate what goes in and out.
 */
public class MEInventoryHandler<T extends IAEStack<T>> implements IMEInventoryHandler<T> {

    private final IMEInventory<T> internal;
    private final IAEStackType<T> stackType;
    /**
     * Null or empty means no partitioning: every stack passes the filter and none is prioritized.
     */
    private PrecisePriorityList<T> partitionList;

    public MEInventoryHandler(final IMEInventory<T> internal, final IAEStackType<T> stackType) {
        this.internal = internal;
        this.stackType = stackType;
    }

    public IMEInventory<T> getInternal() {
        return this.internal;
    }

    protected PrecisePriorityList<T> getPartitionList() {
        return this.partitionList;
    }

    public void setPartitionList(final PrecisePriorityList<T> partitionList) {
        this.partitionList = partitionList;
    }

    @Override
    public T injectItems(final T input, final Actionable mode, final BaseActionSource src) {
        // A refused stack is returned whole, which callers read as nothing inserted. The wrapped
        // inventory is never asked in that case.
        return this.canAccept(input) ? this.internal.injectItems(input, mode, src) : input;
    }

    @Override
    public T extractItems(final T request, final Actionable mode, final BaseActionSource src) {
        // Without READ permission nothing is extracted, and null means nothing came out.
        return this.getAccess().hasPermission(AccessRestriction.READ) ? this.internal.extractItems(request, mode, src) : null;
    }

    @Override
    public IItemList<T> getAvailableItems(final IItemList<T> out, final int iteration) {
        // Without READ the caller's list comes back unchanged, so this inventory adds nothing to
        // the listing.
        return this.getAccess().hasPermission(AccessRestriction.READ) ? this.internal.getAvailableItems(out, iteration) : out;
    }

    @Override
    public T getAvailableItem(final T request, final int iteration) {
        return this.getAccess().hasPermission(AccessRestriction.READ) ? this.internal.getAvailableItem(request, iteration) : null;
    }

    @Override
    public IAEStackType<T> getStackType() {
        return this.stackType;
    }

    @Override
    public AccessRestriction getAccess() {
        // Only a wrapped handler can narrow access; a plain IMEInventory is always READ_WRITE.
        return this.internal instanceof IMEInventoryHandler<?> h ? h.getAccess() : AccessRestriction.READ_WRITE;
    }

    /**
     * Stacks named by the partition list go to this inventory first.
     */
    @Override
    public boolean isPrioritized(final T input) {
        return this.partitionList != null && !this.partitionList.isEmpty() && this.partitionList.isListed(input);
    }

    @Override
    public boolean canAccept(final T input) {
        // Null input and missing WRITE permission are refused before the partition list is
        // consulted.
        if (input == null || !this.getAccess().hasPermission(AccessRestriction.WRITE)) {
            return false;
        }
        // With a list naming only iron, gold is refused here even if the wrapped inventory would
        // take it, while an empty list lets gold through.
        if (this.partitionList != null && !this.partitionList.isEmpty() && !this.partitionList.isListed(input)) {
            return false;
        }
        // A wrapped handler has the last word. A plain inventory accepts whatever passed the
        // checks above.
        return !(this.internal instanceof IMEInventoryHandler<T> h) || h.canAccept(input);
    }

    @Override
    public int getPriority() {
        // Priority is only passed through; a plain inventory sorts as priority 0.
        return this.internal instanceof IMEInventoryHandler<?> h ? h.getPriority() : 0;
    }

    @Override
    public int getSlot() {
        return 0;
    }

    @Override
    public boolean validForPass(final int pass) {
        return true;
    }
}
