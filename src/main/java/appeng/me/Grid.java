/*
 * Keeps a connected set of nodes together with one instance of every registered cache, made when
 * the grid is constructed. Nodes join and leave through add and remove, and each change is passed
 * on to every cache. Membership in the static tick list follows the node count: the grid enters it
 * with its first node and leaves it with its last. Events reach caches by reflection, through
 * their public one-argument methods marked with the subscribe annotation.
 */
package appeng.me;

import appeng.api.networking.IGrid;
import appeng.api.networking.IGridCache;
import appeng.api.networking.events.MENetworkEvent;
import appeng.api.networking.events.MENetworkEventSubscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set of connected nodes with its own caches. Grids with nodes are listed so they can be ticked.
 */
public final class Grid implements IGrid {
    /**
     * Insertion-ordered, so grids tick in the order in which they first gained a node.
     */
    private static final Set<Grid> GRIDS = new LinkedHashSet<>();
    /**
     * Subscriber methods per cache class, looked up on the first event that class receives and
     * reused after that.
     */
    private static final Map<Class<?>, List<Method>> SUBSCRIBERS = new ConcurrentHashMap<>();

    private final Set<GridNode> nodes = new LinkedHashSet<>();
    private final Map<Class<? extends IGridCache>, IGridCache> caches;

    Grid() {
        this.caches = GridCacheRegistry.createCaches(this);
    }

    /**
     * Ticks the caches of every grid once.
     */
    public static void tickAll() {
        // Iterates a copy because a tick that adds a grid's first node or removes its last one
        // changes the static set during the loop.
        for (Grid grid : new ArrayList<>(GRIDS)) {
            for (IGridCache cache : grid.caches.values()) {
                cache.onUpdateTick();
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <C extends IGridCache> C getCache(Class<? extends IGridCache> iface) {
        // Unchecked cast: this is null when no cache is registered for that interface, and the
        // caller's C must fit the registered implementation or the cast fails at the call site.
        return (C) this.caches.get(iface);
    }

    @Override
    public void postEvent(MENetworkEvent event) {
        for (IGridCache cache : this.caches.values()) {
            for (Method m : SUBSCRIBERS.computeIfAbsent(cache.getClass(), Grid::findSubscribers)) {
                // The parameter test lets a method declared for a general event type receive every
                // subclass of it; methods for other event types are skipped.
                if (m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(cache, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // Unwraps the subscriber's own exception: a runtime exception is rethrown
                        // as it is and a checked one is wrapped. Either way, the caches after it
                        // get no call for this event.
                        throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                    }
                }
            }
        }
    }

    private static List<Method> findSubscribers(Class<?> c) {
        List<Method> list = new ArrayList<>();
        // getMethods lists public methods only, inherited ones included, so a subscriber must be
        // public to be found.
        for (Method m : c.getMethods()) {
            if (m.isAnnotationPresent(MENetworkEventSubscribe.class) && m.getParameterCount() == 1) {
                list.add(m);
            }
        }
        return list;
    }

    public Set<GridNode> getNodes() {
        return Collections.unmodifiableSet(this.nodes);
    }

    void add(GridNode node) {
        if (this.nodes.isEmpty()) {
            GRIDS.add(this);
        }
        this.nodes.add(node);
        // The node's grid field is set before the caches see it, so a cache can already reach this
        // grid through the node.
        node.setGrid(this);
        for (IGridCache cache : this.caches.values()) {
            cache.addNode(node, node.getMachine());
        }
    }

    void remove(GridNode node) {
        // Removing a node that is not here does nothing, and the caches are not called.
        if (this.nodes.remove(node)) {
            for (IGridCache cache : this.caches.values()) {
                cache.removeNode(node, node.getMachine());
            }
            if (this.nodes.isEmpty()) {
                GRIDS.remove(this);
            }
        }
    }
}
