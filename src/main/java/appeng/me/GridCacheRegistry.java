/*
 * Holds a process-wide map from each cache interface to its implementation class and builds a
 * fresh set of caches from it for each grid. Grids call createCaches only in their constructor, so
 * a cache registered later is missing from grids that already exist.
 */
package appeng.me;

import appeng.api.networking.IGrid;
import appeng.api.networking.IGridCache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The grid caches every new grid gets, one instance per grid, keyed by their interface.
 */
public final class GridCacheRegistry {
    /**
     * Insertion-ordered: caches tick and receive events in registration order. Registering the
     * same interface again replaces the implementation but keeps its place.
     */
    private static final Map<Class<? extends IGridCache>, Class<? extends IGridCache>> CACHES = new LinkedHashMap<>();

    private GridCacheRegistry() {
    }

    /**
     * The implementation needs a public (IGrid) constructor.
     */
    public static <C extends IGridCache> void registerGridCache(Class<C> iface, Class<? extends C> implementation) {
        CACHES.put(iface, implementation);
    }

    static Map<Class<? extends IGridCache>, IGridCache> createCaches(IGrid grid) {
        Map<Class<? extends IGridCache>, IGridCache> caches = new LinkedHashMap<>();
        CACHES.forEach((iface, impl) -> {
            try {
                caches.put(iface, impl.getConstructor(IGrid.class).newInstance(grid));
            } catch (ReflectiveOperationException e) {
                // A missing or failing constructor aborts creation of the grid itself, so the node
                // that asked for it is never made.
                throw new IllegalStateException("Cannot create grid cache " + impl.getName(), e);
            }
        });
        return caches;
    }
}
