/*
 * Storage cache of one grid. It records every node host that is a cell provider and lazily creates
 * one NetworkMonitor per stack type over those providers' cells. A change to the provider set, or
 * a cell array update event posted to the grid, makes every monitor drop its cached handlers and
 * contents and tell its listeners to reload.
 */
package appeng.me.cache;

import appeng.api.networking.IGrid;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.events.MENetworkCellArrayUpdate;
import appeng.api.networking.events.MENetworkEventSubscribe;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.ICellProvider;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAEStackType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The storage of a grid: the hosts of its nodes that provide cells, and one network monitor per
 * stack type over their cells.
 */
public class GridStorageCache implements IStorageGrid {
    /**
     * A set, so a provider is counted once however often it is added.
     */
    private final Set<ICellProvider> providers = new LinkedHashSet<>();
    /**
     * Monitors are created on first request and are never removed.
     */
    private final Map<IAEStackType<?>, NetworkMonitor<?>> monitors = new HashMap<>();

    public GridStorageCache(IGrid grid) {
    }

    public Collection<ICellProvider> getActiveCellProviders() {
        return Collections.unmodifiableSet(this.providers);
    }

    /**
     * The network inventory and monitor for the given stack type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends IAEStack> IMEMonitor<T> getMEMonitor(IAEStackType<T> type) {
        // The monitor created for a type is returned for every later request for that type.
        return (IMEMonitor<T>) this.monitors.computeIfAbsent(type, t -> new NetworkMonitor(this, t));
    }

    private void invalidate() {
        for (NetworkMonitor<?> monitor : this.monitors.values()) {
            monitor.invalidate();
        }
    }

    @MENetworkEventSubscribe
    public void cellUpdate(MENetworkCellArrayUpdate event) {
        this.invalidate();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void postAlterationOfStoredItems(IAEStackType<?> type, Iterable<? extends IAEStack<?>> changes, BaseActionSource src) {
        // With no monitor for this type yet, no listener can exist, so the change is dropped.
        NetworkMonitor monitor = this.monitors.get(type);
        if (monitor != null) {
            monitor.postChange((Iterable) changes, src);
        }
    }

    @Override
    public void onUpdateTick() {
    }

    @Override
    public void addNode(IGridNode gridNode, IGridHost machine) {
        // Only a provider that was not already in the set invalidates the monitors; other hosts
        // change nothing.
        if (machine instanceof ICellProvider provider && this.providers.add(provider)) {
            this.invalidate();
        }
    }

    @Override
    public void removeNode(IGridNode gridNode, IGridHost machine) {
        // Only the removal of a provider that was in the set invalidates the monitors.
        if (machine instanceof ICellProvider provider && this.providers.remove(provider)) {
            this.invalidate();
        }
    }
}
