/*
 * Creates the node lazily in getNode, only while the owner's tile passes the server-world check
 * and the proxy is not invalidated; the new node then links to the nodes next to it. invalidate
 * destroys the node and blocks recreation until onReady is called. The grid, storage, monitor and
 * event helpers all go through getNode, so any of them can create the node, and each returns null
 * or does nothing while there is none.
 */
package appeng.me.helpers;

import appeng.api.networking.GridFlags;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridBlock;
import appeng.api.networking.IGridHost;
import appeng.api.networking.IGridNode;
import appeng.api.networking.events.MENetworkEvent;
import appeng.api.networking.storage.IStorageGrid;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEStackType;
import appeng.me.GridNode;
import appeng.me.cache.GridStorageCache;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * Owns the grid node of a tile or part. The node is made once the owner is in a server world and
 * connects to the nodes next to it: a tile to the six neighbouring tiles, a part to its host.
 * Power is not modelled: a node on a grid counts as powered; idle usage is only recorded.
 */
public class AENetworkProxy implements IGridBlock {
    private final IGridProxyable owner;
    private double idlePowerUsage;
    private GridNode node;
    /**
     * Set by invalidate and cleared by onReady; while it is set, getNode never creates a node.
     */
    private boolean invalid;

    public AENetworkProxy(IGridProxyable owner) {
        this.owner = owner;
    }

    /**
     * Channels are not modelled, so the flags change nothing.
     */
    public void setFlags(GridFlags... flags) {
    }

    public void setIdlePowerUsage(double idlePowerUsage) {
        this.idlePowerUsage = idlePowerUsage;
    }

    @Override
    public double getIdlePowerUsage() {
        return this.idlePowerUsage;
    }

    @Override
    public IGridHost getMachine() {
        return this.owner;
    }

    /**
     * The owner is placed or loaded: join the grid now.
     */
    public void onReady() {
        // Cleared first so that the getNode call below is allowed to create the node.
        this.invalid = false;
        this.getNode();
    }

    /**
     * The owner left the world: the node leaves its grid.
     */
    public void invalidate() {
        this.invalid = true;
        if (this.node != null) {
            GridNode old = this.node;
            // The field is cleared before destroy, so during the grid split this proxy already
            // reports no node.
            this.node = null;
            old.destroy();
        }
    }

    public IGridNode getNode() {
        if (this.node == null && !this.invalid && this.isInServerWorld()) {
            this.node = new GridNode(this);
            // The new node starts alone in its own grid and merges with the grid of each neighbour
            // it links to.
            this.connect(this.node);
        }
        return this.node;
    }

    public IGrid getGrid() {
        IGridNode n = this.getNode();
        return n == null ? null : n.getGrid();
    }

    public IStorageGrid getStorage() {
        IGrid grid = this.getGrid();
        return grid == null ? null : grid.getCache(IStorageGrid.class);
    }

    /**
     * The network monitor of that stack type, or null when not on a grid.
     */
    public IMEMonitor<?> getMEMonitor(IAEStackType<?> type) {
        // Also null when the registered storage cache is not a GridStorageCache.
        return this.getStorage() instanceof GridStorageCache cache ? cache.getMEMonitor(type) : null;
    }

    public void postEvent(MENetworkEvent event) {
        IGrid grid = this.getGrid();
        if (grid != null) {
            grid.postEvent(event);
        }
    }

    public boolean isActive() {
        // Power is not modelled, so having a node is the whole test.
        return this.getNode() != null;
    }

    private boolean isInServerWorld() {
        TileEntity te = this.owner.getTile();
        return te != null && !te.func_145837_r() && te.func_145831_w() != null && !te.func_145831_w().field_72995_K;
    }

    private void connect(GridNode n) {
        TileEntity te = this.owner.getTile();
        // A tile that is not the owner means the owner is a part: it links only to the host tile's
        // node, asked for with the unknown direction.
        if (te != this.owner) {
            if (te instanceof IGridHost host && host.getGridNode(ForgeDirection.UNKNOWN) instanceof GridNode hostNode) {
                n.connect(hostNode);
            }
            return;
        }
        World w = te.func_145831_w();
        for (ForgeDirection d : ForgeDirection.VALID_DIRECTIONS) {
            TileEntity other = w.func_147438_o(te.field_145851_c + d.offsetX, te.field_145848_d + d.offsetY, te.field_145849_e + d.offsetZ);
            // Each neighbour is asked for its node on the side facing this tile; a neighbour
            // without such a node, or with another node type, is skipped.
            if (other instanceof IGridHost host && host.getGridNode(d.getOpposite()) instanceof GridNode otherNode) {
                n.connect(otherNode);
            }
        }
    }
}
