// Stand-in for Minecraft 1.7.10's Block (with Forge's tile-entity, drop and removal hooks); icons and rendering are empty.
package net.minecraft.block;

import java.util.ArrayList;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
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
        register(0, "air", Material.field_151579_a);
        register(1, "stone", Material.field_151576_e);
        register(7, "bedrock", Material.field_151576_e);
        register(9, "water", Material.field_151586_h);
        register(11, "lava", Material.field_151587_i);
    }

    private static void register(int id, String name, Material material) {
        field_149771_c.func_148756_a(id, name, new Block(material).func_149663_c(name));
    }

    protected final Material field_149764_J;
    protected IIcon field_149761_L;
    protected String field_149768_d;
    private String unlocalizedName = "";

    protected Block(Material material) {
        this.field_149764_J = material;
    }

    public static Block func_149634_a(Item item) {
        return item instanceof ItemBlock ib ? ib.field_150939_a : Blocks.field_150350_a;
    }

    public static int func_149682_b(Block block) {
        return field_149771_c.func_148757_b(block);
    }

    public Block func_149663_c(String name) {
        unlocalizedName = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    public Block func_149658_d(String textureName) {
        field_149768_d = textureName;
        return this;
    }

    public Block func_149711_c(float hardness) {
        return this;
    }

    public Block func_149647_a(CreativeTabs tab) {
        return this;
    }

    public Material func_149688_o() {
        return field_149764_J;
    }

    public void func_149651_a(IIconRegister register) {
        field_149761_L = register.func_94245_a(field_149768_d == null ? "MISSING_ICON_BLOCK" : field_149768_d);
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

    /** onBlockPlacedBy */
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase placer, ItemStack stack) {
    }

    /** onBlockAdded */
    public void func_149726_b(World world, int x, int y, int z) {
    }

    /** breakBlock: called by World before the block at the position is replaced. */
    public void func_149749_a(World world, int x, int y, int z, Block block, int meta) {
    }

    /** harvestBlock: vanilla spawns the drops as entities; there is nothing to spawn here. */
    public void func_149636_a(World world, EntityPlayer player, int x, int y, int z, int meta) {
    }

    /** dropBlockAsItem: the stack becomes an EntityItem at the block (server side only). */
    protected void func_149642_a(World world, int x, int y, int z, ItemStack stack) {
        if (!world.field_72995_K && stack != null) {
            world.func_72838_d(new EntityItem(world, x + 0.5, y + 0.5, z + 0.5, stack));
        }
    }

    public int func_149692_a(int meta) {
        return 0;
    }

    public boolean hasTileEntity(int meta) {
        return false;
    }

    public TileEntity createTileEntity(World world, int meta) {
        return null;
    }

    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int meta, int fortune) {
        ArrayList<ItemStack> drops = new ArrayList<>();
        Item item = Item.func_150898_a(this);
        if (item != null) {
            drops.add(new ItemStack(item, 1, func_149692_a(meta)));
        }
        return drops;
    }

    /** Forge's getPickBlock: the stack a middle click on the block gives. */
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z) {
        Item item = Item.func_150898_a(this);
        return item == null ? null : new ItemStack(item, 1, func_149692_a(world.func_72805_g(x, y, z)));
    }

    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest) {
        return world.func_147468_f(x, y, z);
    }
}
