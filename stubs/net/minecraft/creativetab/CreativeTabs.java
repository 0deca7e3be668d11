// Stand-in for Minecraft 1.7.10's CreativeTabs: only the type the sub-item hooks name; the creative inventory does not exist.
package net.minecraft.creativetab;

public abstract class CreativeTabs {
}
