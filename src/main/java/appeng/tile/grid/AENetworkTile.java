/*
 * Tile that owns a grid proxy with itself as host. It readies the proxy when the tile is validated
 * and again after placement, and invalidates it when the tile is removed or its chunk unloads.
 * Every side reports the same node and a SMART cable connection. In each hook the base-class call
 * comes first and the proxy call second.
 */
package appeng.tile.grid;

import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.util.AECableType;
import appeng.me.helpers.AENetworkProxy;
import appeng.me.helpers.IGridProxyable;
import appeng.tile.AEBaseTile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * A tile with a grid node: it joins the grid of the network tiles next to it once it is in a
 * world, and leaves it when it is removed or unloaded.
 */
public class AENetworkTile extends AEBaseTile implements IActionHost, IGridProxyable {
    private final AENetworkProxy gridProxy = new AENetworkProxy(this);

    public AENetworkProxy getProxy() {
        return this.gridProxy;
    }

    @Override
    public TileEntity getTile() {
        // The proxy's host is also the tile.
        return this;
    }

    @Override
    public IGridNode getGridNode(ForgeDirection dir) {
        // One node for all directions.
        return this.gridProxy.getNode();
    }

    @Override
    public AECableType getCableConnectionType(ForgeDirection dir) {
        // Every side, whatever dir is, asks for a SMART connection.
        return AECableType.SMART;
    }

    @Override
    public void func_145829_t() {
        super.func_145829_t();
        // Readies the proxy after the base validation, so the node is set up only for a tile that
        // is in a world.
        this.gridProxy.onReady();
    }

    @Override
    public void func_145843_s() {
        super.func_145843_s();
        // Removal and chunk unload both invalidate the proxy, so an unloaded tile leaves its grid
        // just as a broken one does.
        this.gridProxy.invalidate();
    }

    @Override
    public void onChunkUnload() {
        super.onChunkUnload();
        this.gridProxy.invalidate();
    }

    @Override
    public void onPlacement(ItemStack stack, EntityPlayer player, int side) {
        super.onPlacement(stack, player, side);
        // Placement readies the proxy as well, after the base hook, which does nothing in
        // AEBaseTile.
        this.gridProxy.onReady();
    }
}
