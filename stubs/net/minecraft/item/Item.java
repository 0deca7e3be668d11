// Stand-in for Minecraft 1.7.10's Item (with Forge's hooks): registry, stack limit, damage, names and default behaviour;
// icons are registered by name only.
package net.minecraft.item;

import java.util.List;
import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.IIcon;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class Item {
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    static {
        // the vanilla items the code and the other stand-ins name, under their vanilla ids (read back by Items)
        register(1, "stone", new ItemBlock(Blocks.field_150348_b));
        register(7, "bedrock", new ItemBlock(Blocks.field_150357_h));
        register(264, "diamond", new Item().func_77655_b("diamond"));
        register(265, "iron_ingot", new Item().func_77655_b("ingotIron"));
        register(266, "gold_ingot", new Item().func_77655_b("ingotGold"));
        register(280, "stick", new Item().func_77655_b("stick"));
        register(325, "bucket", new Item().func_77655_b("bucket").func_77625_d(16));
        // No container item is set, so unlike vanilla these buckets leave no empty bucket behind
        // in crafting.
        register(326, "water_bucket", new Item().func_77655_b("bucketWater").func_77625_d(1));
        register(327, "lava_bucket", new Item().func_77655_b("bucketLava").func_77625_d(1));
        register(368, "ender_pearl", new Item().func_77655_b("enderPearl").func_77625_d(16));
        register(369, "blaze_rod", new Item().func_77655_b("blazeRod"));
        register(373, "potion", new Item().func_77655_b("potion").func_77625_d(1));
        register(374, "glass_bottle", new Item().func_77655_b("glassBottle"));
        register(406, "quartz", new Item().func_77655_b("netherquartz"));
    }

    protected int field_77777_bU = 64;
    protected IIcon field_77791_bV;
    private String unlocalizedName = "";

    private static void register(int id, String name, Item item) {
        field_150901_e.func_148756_a(id, name, item);
    }

    public static int func_150891_b(Item item) {
        return item == null ? 0 : field_150901_e.func_148757_b(item);
    }

    public static Item func_150899_d(int id) {
        return (Item) field_150901_e.func_148754_a(id);
    }

    /** getItemFromBlock: the registered ItemBlock of the block, or null. */
    public static Item func_150898_a(Block block) {
        // Vanilla looks the item up under the block's registry name; this scan returns the first
        // ItemBlock holding this exact block.
        for (Object o : field_150901_e) {
            if (o instanceof ItemBlock ib && ib.field_150939_a == block) {
                return ib;
            }
        }
        return null;
    }

    public Item func_77655_b(String name) {
        unlocalizedName = name;
        return this;
    }

    public Item func_77625_d(int size) {
        field_77777_bU = size;
        return this;
    }

    /** setHasSubtypes: nothing asks an item whether it has subtypes. */
    public Item func_77627_a(boolean subtypes) {
        return this;
    }

    /** isDamageable: no item here has a maximum damage. */
    public boolean func_77645_m() {
        // Always false here; vanilla answers true for an item with a positive maximum damage and
        // no subtypes.
        return false;
    }

    public String func_77658_a() {
        return "item." + unlocalizedName;
    }

    public String func_77667_c(ItemStack stack) {
        return func_77658_a();
    }

    public String func_77653_i(ItemStack stack) {
        return StatCollector.func_74838_a(func_77667_c(stack) + ".name").trim();
    }

    public EnumRarity func_77613_e(ItemStack stack) {
        // Vanilla gives epic for an enchanted stack; here every stack is common.
        return EnumRarity.common;
    }

    public void func_94581_a(IIconRegister register) {
        // Every item registers one fixed name; vanilla uses the item's own texture name.
        field_77791_bV = register.func_94245_a("MISSING_ICON_ITEM");
    }

    public IIcon func_77617_a(int damage) {
        return field_77791_bV;
    }

    public IIcon func_77650_f(ItemStack stack) {
        return func_77617_a(stack.func_77960_j());
    }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        return stack;
    }

    /** onItemUse */
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public void func_77624_a(ItemStack stack, EntityPlayer player, List<String> lines, boolean advanced) {
    }

    public void func_150895_a(Item item, CreativeTabs tab, List<ItemStack> list) {
        list.add(new ItemStack(item, 1, 0));
    }

    public int getDamage(ItemStack stack) {
        return stack.func_77960_j();
    }

    public int getItemStackLimit(ItemStack stack) {
        return field_77777_bU;
    }

    public boolean isValidArmor(ItemStack stack, int armorType, Entity entity) {
        return false;
    }

    public boolean onItemUseFirst(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return false;
    }

    public boolean hasContainerItem(ItemStack stack) {
        return false;
    }

    public ItemStack getContainerItem(ItemStack stack) {
        return null;
    }
}
