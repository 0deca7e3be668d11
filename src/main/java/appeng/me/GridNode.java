/*
 * Records each node's direct links on both ends and keeps every grid equal to one connected group
 * of nodes. connect merges two grids by moving each node of the smaller one into the larger.
 * destroy cuts the node's links, walks outward from each former neighbour to find the groups that
 * are left, and moves every group but the first into a new grid. A destroyed node has no grid and
 * refuses further links.
 */
package appeng.me;

import appeng.api.networking.IGrid;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridNode;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A node starts alone in a new grid. Connecting two nodes merges their grids; destroying a node
 * splits its grid into the parts that are still connected.
 */
public final class GridNode implements IGridNode {
    private final IGridBlock gridBlock;
    private final Set<GridNode> connections = new LinkedHashSet<>();
    /**
     * Null only after destroy.
     */
    private Grid grid;

    public GridNode(IGridBlock gridBlock) {
        this.gridBlock = gridBlock;
        // The grid's add sets the grid field, so it is non-null once the constructor returns.
        new Grid().add(this);
    }

    @Override
    public IGrid getGrid() {
        return this.grid;
    }

    void setGrid(Grid grid) {
        this.grid = grid;
    }

    @Override
    public IGridBlock getGridBlock() {
        return this.gridBlock;
    }

    public void connect(GridNode other) {
        // The add inside the guard both rejects a repeated link and records this side of a new
        // one; the other side is recorded below.
        if (other == this || other.grid == null || this.grid == null || !this.connections.add(other)) {
            return;
        }
        other.connections.add(this);
        if (other.grid != this.grid) {
            // The smaller grid moves into the larger one.
            Grid big = this.grid.getNodes().size() >= other.grid.getNodes().size() ? this.grid : other.grid;
            Grid small = big == this.grid ? other.grid : this.grid;
            // Copies the list because each remove shrinks the live set being read. Example: with
            // grids of 5 and 2 nodes, the 2 move one at a time, each leaving its old caches before
            // it joins the new ones. On a tie, this node's grid is the one that stays.
            for (GridNode node : new ArrayList<>(small.getNodes())) {
                small.remove(node);
                big.add(node);
            }
        }
    }

    public void destroy() {
        Grid old = this.grid;
        if (old == null) {
            return;
        }
        // The neighbours are copied before the links are cut so the walk below can still start
        // from them.
        List<GridNode> neighbours = new ArrayList<>(this.connections);
        // Cutting both link directions first keeps the walk from passing back through this node
        // into parts that are no longer connected.
        for (GridNode n : neighbours) {
            n.connections.remove(this);
        }
        this.connections.clear();
        old.remove(this);
        this.grid = null;

        // The first remaining component keeps the grid, every other one gets a new grid.
        Set<GridNode> seen = new LinkedHashSet<>();
        boolean first = true;
        // Example: in the chain A-B-C, destroying B leaves neighbours A and C; A's group {A} stays
        // in the old grid and C's group {C} moves to a new one. With no neighbours, the old grid
        // is already empty and off the tick list.
        for (GridNode start : neighbours) {
            if (seen.contains(start)) {
                continue;
            }
            List<GridNode> component = new ArrayList<>();
            Deque<GridNode> queue = new ArrayDeque<>();
            queue.add(start);
            seen.add(start);
            while (!queue.isEmpty()) {
                GridNode n = queue.poll();
                component.add(n);
                for (GridNode c : n.connections) {
                    if (seen.add(c)) {
                        queue.add(c);
                    }
                }
            }
            if (first) {
                first = false;
                continue;
            }
            Grid fresh = new Grid();
            for (GridNode n : component) {
                old.remove(n);
                fresh.add(n);
            }
        }
    }
}
