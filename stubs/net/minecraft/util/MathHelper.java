// Stand-in for Minecraft 1.7.10's MathHelper: the few numeric helpers called.
package net.minecraft.util;

public class MathHelper {
    public static int func_76125_a(int v, int min, int max) {
        return v < min ? min : v > max ? max : v;
    }
}
