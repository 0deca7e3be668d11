// Stand-in for Minecraft 1.7.10's Block (with Forge's tile-entity, drop and removal hooks); icons and rendering are empty.
package net.minecraft.block;

import java.util.ArrayList;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block {
    public static final RegistryNamespaced field_149771_c = new RegistryNamespaced();

    static {
        // the vanilla blocks the code and the other stand-ins name, under their vanilla ids (read back by Blocks)
        register(0, "air");
        register(1, "stone");
        register(7, "bedrock");
    }

    private static void register(int id, String name) {
        field_149771_c.func_148756_a(id, name, new Block(null).func_149663_c(name));
    }

    protected IIcon field_149761_L;
    private String unlocalizedName = "";

    /** The material is not kept: nothing asks a block for it. */
    protected Block(Material material) {
    }

    public static Block func_149634_a(Item item) {
        return item instanceof ItemBlock ib ? ib.field_150939_a : Blocks.field_150350_a;
    }

    public Block func_149663_c(String name) {
        unlocalizedName = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    public void func_149651_a(IIconRegister register) {
        // Every block registers the same fixed icon name here, unlike Minecraft, which registers
        // the block's own texture name.
        field_149761_L = register.func_94245_a("MISSING_ICON_BLOCK");
    }

    public IIcon func_149673_e(IBlockAccess world, int x, int y, int z, int side) {
        return func_149691_a(side, world.func_72805_g(x, y, z));
    }

    public IIcon func_149691_a(int side, int meta) {
        return field_149761_L;
    }

    /** onBlockActivated */
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    /** breakBlock: called by World before the block at the position is replaced. */
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
    }

    /** harvestBlock: vanilla spawns the drops as entities; there is nothing to spawn here. */
    public void func_149636_a(World world, EntityPlayer player, int x, int y, int z, int meta) {
    }

    /** dropBlockAsItem: the stack becomes an EntityItem at the block (server side only). */
    protected void func_149642_a(World world, int x, int y, int z, ItemStack stack) {
        // The item lands at the exact centre with no random offset, no pickup delay and no
        // doTileDrops check, unlike Minecraft.
        if (!world.field_72995_K && stack != null) {
            world.func_72838_d(new EntityItem(world, x + 0.5, y + 0.5, z + 0.5, stack));
        }
    }

    public boolean hasTileEntity(int meta) {
        return false;
    }

    public TileEntity createTileEntity(World world, int meta) {
        return null;
    }

    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int meta, int fortune) {
        // This gives one stack of the block's own item with damage 0, whatever meta and fortune
        // are; Forge's version uses getItemDropped, quantityDropped and damageDropped.
        ArrayList<ItemStack> drops = new ArrayList<>();
        Item item = Item.func_150898_a(this);
        if (item != null) {
            drops.add(new ItemStack(item));
        }
        return drops;
    }

    /** Forge's getPickBlock: the stack a middle click on the block gives. */
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z) {
        Item item = Item.func_150898_a(this);
        return item == null ? null : new ItemStack(item);
    }

    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest) {
        return world.func_147468_f(x, y, z);
    }
}
