// Stand-in for Minecraft 1.7.10's ItemStack: item, size, damage and NBT with deep copy, equality helpers, vanilla NBT form
// ("id", "Count", "Damage", "tag"), display name and tooltip.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;

public final class ItemStack {
    public int field_77994_a;
    public NBTTagCompound field_77990_d;
    private Item field_151002_e;
    private int field_77991_e;

    private ItemStack() {
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int size) {
        this(item, size, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this.field_151002_e = item;
        this.field_77994_a = size;
        this.field_77991_e = Math.max(damage, 0);
    }

    public ItemStack(Block block) {
        this(block, 1);
    }

    public ItemStack(Block block, int size) {
        this(block, size, 0);
    }

    public ItemStack(Block block, int size, int damage) {
        this(Item.func_150898_a(block), size, damage);
    }

    public static ItemStack func_77949_a(NBTTagCompound tag) {
        ItemStack stack = new ItemStack();
        stack.func_77963_c(tag);
        return stack.field_151002_e != null ? stack : null;
    }

    public Item func_77973_b() {
        return field_151002_e;
    }

    public int func_77960_j() {
        // Reads the field directly; Forge routes this through the item's getDamage, so an item
        // overriding that is not consulted here.
        return field_77991_e;
    }

    public void func_77964_b(int damage) {
        field_77991_e = Math.max(damage, 0);
    }

    public boolean func_77942_o() {
        return field_77990_d != null;
    }

    public NBTTagCompound func_77978_p() {
        return field_77990_d;
    }

    public void func_77982_d(NBTTagCompound tag) {
        field_77990_d = tag;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74777_a("id", (short) Item.func_150891_b(field_151002_e));
        tag.func_74774_a("Count", (byte) field_77994_a);
        tag.func_74777_a("Damage", (short) field_77991_e);
        if (field_77990_d != null) {
            tag.func_74782_a("tag", field_77990_d);
        }
        return tag;
    }

    public void func_77963_c(NBTTagCompound tag) {
        field_151002_e = Item.func_150899_d(tag.func_74765_d("id"));
        field_77994_a = tag.func_74771_c("Count");
        field_77991_e = Math.max(tag.func_74765_d("Damage"), 0);
        // A missing "tag" clears the compound here; vanilla keeps whatever the stack held.
        field_77990_d = tag.func_150297_b("tag", 10) ? tag.func_74775_l("tag") : null;
    }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(field_151002_e, field_77994_a, field_77991_e);
        if (field_77990_d != null) {
            copy.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        }
        return copy;
    }

    public ItemStack func_77979_a(int amount) {
        ItemStack split = func_77946_l();
        split.field_77994_a = amount;
        field_77994_a -= amount;
        return split;
    }

    public int func_77976_d() {
        return field_151002_e.getItemStackLimit(this);
    }

    public boolean func_77985_e() {
        return func_77976_d() > 1 && (!field_151002_e.func_77645_m() || field_77991_e == 0);
    }

    public boolean func_77969_a(ItemStack other) {
        return other != null && field_151002_e == other.field_151002_e && field_77991_e == other.field_77991_e;
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.field_77994_a == b.field_77994_a && a.func_77969_a(b) && func_77970_a(a, b);
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.field_77990_d == null ? b.field_77990_d == null : a.field_77990_d.equals(b.field_77990_d);
    }

    /** getDisplayName: a custom name in display.Name, else the item's name for this stack. */
    public String func_82833_r() {
        if (field_77990_d != null && field_77990_d.func_74775_l("display").func_150297_b("Name", 8)) {
            return field_77990_d.func_74775_l("display").func_74779_i("Name");
        }
        return field_151002_e.func_77653_i(this);
    }

    public List<String> func_82840_a(EntityPlayer player, boolean advanced) {
        List<String> lines = new ArrayList<>();
        String name = func_82833_r();
        if (advanced) {
            // Vanilla pads the id to four digits, shows the damage only for items with subtypes
            // and adds lore, enchantment and attribute lines; here the id is unpadded and the
            // damage shows whenever it is non-zero.
            name += " (#" + Item.func_150891_b(field_151002_e) + (field_77991_e != 0 ? "/" + field_77991_e : "") + ")";
        }
        lines.add(name);
        field_151002_e.func_77624_a(this, player, lines, advanced);
        return lines;
    }

    public IIcon func_77954_c() {
        return field_151002_e.func_77650_f(this);
    }

    @Override
    public String toString() {
        // An item-less stack prints "null" rather than throwing as vanilla's does.
        return field_77994_a + "x" + (field_151002_e == null ? "null" : field_151002_e.func_77658_a()) + "@" + field_77991_e;
    }
}
