// Stand-in for Minecraft 1.7.10's ItemArmor: only the (render-only) empty-slot background icon lookup.
package net.minecraft.item;

import net.minecraft.util.IIcon;

public class ItemArmor extends Item {
    public static IIcon func_94602_b(int armorType) {
        // Null here, not vanilla's empty-slot outline icon.
        return null;
    }
}
