// Stand-in for Minecraft 1.7.10's EnumRarity: the four rarities.
package net.minecraft.item;

/**
 * No colour or name fields, unlike vanilla.
 */
public enum EnumRarity {
    common, uncommon, rare, epic
}
