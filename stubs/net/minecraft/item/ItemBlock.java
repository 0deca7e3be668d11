// Stand-in for Minecraft 1.7.10's ItemBlock (with Forge's placeBlockAt): the item of a block, placing it on use.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemBlock extends Item {
    public final Block field_150939_a;

    public ItemBlock(Block block) {
        this.field_150939_a = block;
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        if (!world.func_147437_c(x, y, z)) {
            switch (side) {
                case 0 -> y--;
                case 1 -> y++;
                case 2 -> z--;
                case 3 -> z++;
                case 4 -> x--;
                case 5 -> x++;
                default -> { }
            }
        }
        if (stack.field_77994_a <= 0 || !world.func_147437_c(x, y, z)) {
            return false;
        }
        // Metadata is always 0, and vanilla's edit, height and side checks, placement sound and
        // the block's placed hooks are all skipped.
        if (placeBlockAt(stack, player, world, x, y, z, side, hitX, hitY, hitZ, 0)) {
            stack.field_77994_a--;
        }
        return true;
    }

    public boolean placeBlockAt(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata) {
        return world.func_147465_d(x, y, z, field_150939_a, metadata, 3);
    }

    @Override
    public String func_77658_a() {
        return field_150939_a.func_149739_a();
    }
}
