package appeng.me.helpers;

import appeng.api.networking.IGridHost;

import net.minecraft.tileentity.TileEntity;

/**
 * A grid host whose node is managed by an AENetworkProxy.
 */
public interface IGridProxyable extends IGridHost {
    /**
     * The tile holding this host: the host itself for a tile, the part host for a part.
     */
    TileEntity getTile();
}
