/*
 * The single block that holds a TileCableBus. It drops nothing itself, and a right click is
 * forwarded to the part on the clicked side.
 */
package appeng.block.networking;

import appeng.block.AEBaseTileBlock;
import appeng.parts.AEBasePart;
import appeng.tile.networking.TileCableBus;

import java.util.ArrayList;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * The block holding a TileCableBus; placed by ItemMultiPart. A click on a side goes to the part
 * there.
 */
public final class BlockCableBus extends AEBaseTileBlock {
    /**
     * The only instance; the constructor is private.
     */
    public static final BlockCableBus INSTANCE = new BlockCableBus();

    private BlockCableBus() {
        super(Material.field_151573_f);
        this.setTileEntity(TileCableBus.class);
    }

    /**
     * The bus itself is no item: its parts drop when it breaks (the tile's drops), nothing else.
     */
    @Override
    public ArrayList<ItemStack> getDrops(World w, int x, int y, int z, int metadata, int fortune) {
        return new ArrayList<>();
    }

    @Override
    public boolean onActivated(World w, int x, int y, int z, EntityPlayer p, int side, float hitX, float hitY, float hitZ) {
        TileCableBus bus = this.getTileEntity(w, x, y, z);
        // True only when the bus exists, the part on that side is an AEBasePart and its onActivate
        // accepts the click; an empty side or another part kind gives false.
        return bus != null && bus.getPart(ForgeDirection.getOrientation(side)) instanceof AEBasePart part && part.onActivate(p);
    }
}
