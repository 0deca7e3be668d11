// Stand-in for Minecraft 1.7.10's MathHelper: the few numeric helpers called.
package net.minecraft.util;

public class MathHelper {
    public static int func_76125_a(int v, int min, int max) {
        return v < min ? min : v > max ? max : v;
    }

    public static float func_76131_a(float v, float min, float max) {
        return v < min ? min : v > max ? max : v;
    }

    public static int func_76128_c(double v) {
        return (int) Math.floor(v);
    }
}
