/*
 * A block or part that exposes a grid node on each side.
 */
package appeng.api.networking;

import appeng.api.util.AECableType;

import net.minecraftforge.common.util.ForgeDirection;

public interface IGridHost {
    /**
     * The node reached from the given side, or null.
     */
    IGridNode getGridNode(ForgeDirection dir);

    /**
     * Gives GLASS for every side by default; hosts that connect with another cable look override
     * it per direction.
     */
    default AECableType getCableConnectionType(ForgeDirection dir) {
        return AECableType.GLASS;
    }
}
