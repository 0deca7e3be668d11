// Stand-in for Minecraft 1.7.10's WorldProvider: only the dimension id is kept.
package net.minecraft.world;

public class WorldProvider {
    public int field_76574_g;
}
