// Stand-in for Minecraft 1.7.10's Items: the vanilla item constants, read from the item registry.
package net.minecraft.init;

import net.minecraft.item.Item;

/**
 * Only twelve vanilla item constants are declared here, while Minecraft's Items has one for every
 * vanilla item.
 */
public class Items {
    public static final Item field_151045_i = get("diamond");
    public static final Item field_151042_j = get("iron_ingot");
    public static final Item field_151043_k = get("gold_ingot");
    public static final Item field_151055_y = get("stick");
    public static final Item field_151133_ar = get("bucket");
    public static final Item field_151131_as = get("water_bucket");
    public static final Item field_151129_at = get("lava_bucket");
    public static final Item field_151079_bi = get("ender_pearl");
    public static final Item field_151072_bj = get("blaze_rod");
    public static final Item field_151068_bn = get("potion");
    public static final Item field_151069_bo = get("glass_bottle");
    public static final Item field_151128_bU = get("quartz");

    private static Item get(String name) {
        return (Item) Item.field_150901_e.func_82594_a(name);
    }
}
