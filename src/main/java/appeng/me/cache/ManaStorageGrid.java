/*
 * Totals, inserts and extracts mana across the grid's cell providers through one cached list of
 * entries. Each entry pairs a mana cell handler with the IManaStorage found inside it. getStorages
 * builds that list on first use, sorted from highest to lowest priority, and keeps it until a cell
 * array event or an added or removed cell provider clears it. Inserts walk the list from the front
 * and extracts from the back. Real transfers through storages that do not post their own changes
 * are summed in pendingChange, which each update tick posts to the storage grid as one mana
 * alteration and then resets.
 */
package appeng.me.cache;

import appeng.api.config.AccessRestriction;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridStorage;
import appeng.api.networking.events.MENetworkCellArrayUpdate;
import appeng.api.networking.events.MENetworkEventSubscribe;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.networking.storage.IManaStorageGrid;
import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.ICellProvider;
import appeng.api.storage.IMEInventory;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.IManaStorage;
import appeng.api.storage.data.IAEManaStack;
import appeng.me.storage.MEInventoryHandler;
import appeng.util.item.AEManaStack;
import appeng.util.item.AEManaStackType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ManaStorageGrid implements IManaStorageGrid {
    /**
     * The single source passed with every posted alteration.
     */
    private static final BaseActionSource CHANGE_SOURCE = new BaseActionSource();

    private final IGrid grid;
    /**
     * Amount-1 stack used only to ask each handler whether it accepts mana before an insert.
     */
    private final IAEManaStack probe = AEManaStack.create(1);
    /**
     * Null means the list is rebuilt on the next access.
     */
    private List<ManaStorageEntry> storages;
    /**
     * Net signed change not yet posted: inserts add to it and extracts subtract.
     */
    private long pendingChange;

    public ManaStorageGrid(IGrid grid) {
        this.grid = grid;
    }

    @Override
    public long getManaStored() {
        long stored = 0;
        for (ManaStorageEntry storage : this.getStorages()) {
            long available = storage.getManaStored();
            // Written as a subtraction so the check itself cannot overflow. The sum saturates,
            // e.g. stored MAX-5 plus 10 returns Long.MAX_VALUE.
            if (Long.MAX_VALUE - stored < available) {
                return Long.MAX_VALUE;
            }

            stored += available;
        }

        return stored;
    }

    @Override
    public long insertMana(long amount, boolean simulate) {
        // Zero or negative requests transfer nothing and never touch the storages.
        if (amount <= 0) {
            return 0;
        }

        long inserted = 0;
        for (ManaStorageEntry storage : this.getStorages()) {
            // Each storage is offered only the remainder; with 100 requested and 60 taken by the
            // first, the second is offered 40.
            long transferred = storage.insertMana(amount - inserted, simulate);
            inserted += transferred;
            // Simulated and empty transfers are not recorded, and storages whose postsManaChanges
            // is true are left out of the pending total.
            if (!simulate && transferred > 0 && storage.requiresNetworkNotification()) {
                recordChange(transferred);
            }

            if (inserted >= amount) {
                break;
            }
        }

        return inserted;
    }

    @Override
    public long extractMana(long amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }

        long extracted = 0;
        List<ManaStorageEntry> storages = this.getStorages();
        // Extract from the lowest priority storages first
        for (int i = storages.size() - 1; i >= 0 && extracted < amount; --i) {
            ManaStorageEntry storage = storages.get(i);
            long transferred = storage.extractMana(amount - extracted, simulate);
            extracted += transferred;
            if (!simulate && transferred > 0 && storage.requiresNetworkNotification()) {
                recordChange(-transferred);
            }
        }

        return extracted;
    }

    private List<ManaStorageEntry> getStorages() {
        if (this.storages != null) {
            return this.storages;
        }

        List<ManaStorageEntry> result = new ArrayList<>();
        IStorageGrid storageGrid = this.grid.getCache(IStorageGrid.class);
        // Only GridStorageCache exposes the active cell providers; any other cache leaves the list
        // empty, so every operation returns zero.
        if (storageGrid instanceof GridStorageCache) {
            GridStorageCache cache = (GridStorageCache) storageGrid;
            for (ICellProvider provider : cache.getActiveCellProviders()) {
                for (IMEInventoryHandler<?> handler : provider.getCellArray(AEManaStackType.MANA_STACK_TYPE)) {
                    // Handlers with no mana storage inside them are dropped.
                    IManaStorage storage = findManaStorage(handler);
                    if (storage != null) {
                        result.add(new ManaStorageEntry(handler, storage));
                    }
                }
            }
        }

        // Sorts highest priority first, and List.sort is stable, so equal priorities keep provider
        // order. Extraction walks this order backwards.
        result.sort(
                Comparator
                        .comparingInt(ManaStorageEntry::getPriority)
                        .reversed());
        this.storages = result;
        return result;
    }

    private void recordChange(long change) {
        try {
            // addExact throws instead of wrapping. On overflow the accumulated value is posted
            // first and the new change starts a fresh total.
            this.pendingChange = Math.addExact(this.pendingChange, change);
        } catch (ArithmeticException ignored) {
            this.flushPendingChange();
            this.pendingChange = change;
        }
    }

    private void flushPendingChange() {
        // A zero net change posts nothing, e.g. inserting 50 and extracting 50 within one tick.
        if (this.pendingChange == 0) {
            return;
        }

        IStorageGrid storageGrid = this.grid.getCache(IStorageGrid.class);
        if (storageGrid != null) {
            storageGrid.postAlterationOfStoredItems(
                    AEManaStackType.MANA_STACK_TYPE,
                    Collections.singleton(AEManaStack.create(this.pendingChange)),
                    CHANGE_SOURCE);
        }

        // Reset even when no storage grid was found, so that change is not carried forward.
        this.pendingChange = 0;
    }

    private void invalidateStorages() {
        this.storages = null;
    }

    @MENetworkEventSubscribe
    public void onCellArrayUpdate(MENetworkCellArrayUpdate event) {
        // Clearing the cache makes the next call rebuild it from the current cell arrays.
        this.invalidateStorages();
    }

    @Override
    public void onUpdateTick() {
        this.flushPendingChange();
    }

    @Override
    public void addNode(IGridNode gridNode, IGridHost machine) {
        // Only cell providers affect the list; other machines leave the cache in place.
        if (machine instanceof ICellProvider) {
            this.invalidateStorages();
        }
    }

    @Override
    public void removeNode(IGridNode gridNode, IGridHost machine) {
        if (machine instanceof ICellProvider) {
            this.invalidateStorages();
        }
    }

    /**
     * No data is written or read on split, join or population.
     */
    @Override
    public void onSplit(IGridStorage destinationStorage) {
    }

    @Override
    public void onJoin(IGridStorage sourceStorage) {
    }

    @Override
    public void populateGridStorage(IGridStorage destinationStorage) {
    }

    private final class ManaStorageEntry {
        private final IMEInventoryHandler<IAEManaStack> handler;
        private final IManaStorage storage;

        private ManaStorageEntry(IMEInventoryHandler<?> handler, IManaStorage storage) {
            // Unchecked cast; the handler was taken from the mana cell array.
            this.handler = (IMEInventoryHandler<IAEManaStack>) handler;
            this.storage = storage;
        }

        private int getPriority() {
            return this.handler.getPriority();
        }

        private long getManaStored() {
            if (!this.handler.getAccess().hasPermission(AccessRestriction.READ)) {
                return 0;
            }

            // Negative reported amounts count as zero.
            return Math.max(0, this.storage.getManaStored());
        }

        private long insertMana(long amount, boolean simulate) {
            // Needs write access and the handler's acceptance of the shared probe before the
            // storage is asked.
            if (amount <= 0 || !this.handler.getAccess().hasPermission(AccessRestriction.WRITE) || !this.handler.canAccept(probe)) {
                return 0;
            }

            // limit keeps the result between 0 and the request, so a storage reporting more than
            // asked cannot push the caller's running total past the amount.
            return limit(this.storage.insertMana(amount, simulate), amount);
        }

        private long extractMana(long amount, boolean simulate) {
            // Extraction needs only read access, not write access.
            if (amount <= 0 || !this.handler.getAccess().hasPermission(AccessRestriction.READ)) {
                return 0;
            }

            return limit(this.storage.extractMana(amount, simulate), amount);
        }

        private boolean requiresNetworkNotification() {
            return !this.storage.postsManaChanges();
        }
    }

    // Unwraps nested inventory handlers until a mana storage is found
    private static IManaStorage findManaStorage(IMEInventory<?> inventory) {
        // Follows getInternal through MEInventoryHandler wrappers until the first IManaStorage.
        // Any other type, or a null inner inventory, ends with null.
        IMEInventory<?> current = inventory;
        while (current != null) {
            if (current instanceof IManaStorage) {
                return (IManaStorage) current;
            }

            if (!(current instanceof MEInventoryHandler)) {
                return null;
            }

            current = ((MEInventoryHandler<?>) current).getInternal();
        }

        return null;
    }

    private static long limit(long amount, long maximum) {
        // Example: limit(120, 100) is 100 and limit(-5, 100) is 0.
        return Math.max(0, Math.min(amount, maximum));
    }
}
