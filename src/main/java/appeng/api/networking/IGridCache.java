/*
 * Per-grid state that the grid keeps in step with its nodes. The grid ticks it and tells it
 * whenever a node joins or leaves. It may also carry data through IGridStorage when grids split or
 * join, but those storage hooks do nothing by default.
 */
package appeng.api.networking;

/**
 * Per-grid state, made by the grid with a (IGrid) constructor.
 */
public interface IGridCache {
    void onUpdateTick();

    void addNode(IGridNode gridNode, IGridHost machine);

    void removeNode(IGridNode gridNode, IGridHost machine);

    default void onSplit(IGridStorage destinationStorage) {
    }

    default void onJoin(IGridStorage sourceStorage) {
    }

    default void populateGridStorage(IGridStorage destinationStorage) {
    }
}
