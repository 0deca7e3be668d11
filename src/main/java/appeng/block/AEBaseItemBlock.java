/*
 * Item form of the mod's blocks. It runs vanilla placement and then hands the stack, player and
 * clicked side to the new tile, if that tile is an AEBaseTile.
 */
package appeng.block;

import appeng.tile.AEBaseTile;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Item form of the mod's blocks; tells the placed tile about its placement.
 */
public class AEBaseItemBlock extends ItemBlock {
    public AEBaseItemBlock(Block block) {
        super(block);
    }

    @Override
    public boolean placeBlockAt(ItemStack stack, EntityPlayer player, World w, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata) {
        // When vanilla placement fails, no tile exists to notify, so false is returned at once.
        if (!super.placeBlockAt(stack, player, w, x, y, z, side, hitX, hitY, hitZ, metadata)) {
            return false;
        }
        // The tile is read after placement, so it is the one just created; other tile kinds get no
        // callback.
        if (w.func_147438_o(x, y, z) instanceof AEBaseTile tile) {
            tile.onPlacement(stack, player, side);
        }
        return true;
    }
}
