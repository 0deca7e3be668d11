/*
 * The ME interface block. It creates a TileInterface and opens the interface GUI on a right click
 * from a player who is not sneaking.
 */
package appeng.block.misc;

import appeng.block.AEBaseTileBlock;
import appeng.core.sync.GuiBridge;
import appeng.tile.misc.TileInterface;
import appeng.util.Platform;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * The ME interface. A click opens its GUI.
 */
public final class BlockInterface extends AEBaseTileBlock {
    public BlockInterface() {
        super(Material.field_151573_f);
        this.setTileEntity(TileInterface.class);
    }

    @Override
    public boolean onActivated(World w, int x, int y, int z, EntityPlayer p, int side, float hitX, float hitY, float hitZ) {
        TileInterface tile = this.getTileEntity(w, x, y, z);
        // A sneaking player or a missing tile returns false, so the click is left to other
        // handling.
        if (tile == null || p.func_70093_af()) {
            return false;
        }
        // The clicked side index becomes a ForgeDirection that is passed to the GUI along with the
        // tile.
        Platform.openGUI(p, tile, ForgeDirection.getOrientation(side), GuiBridge.GUI_INTERFACE);
        return true;
    }
}
