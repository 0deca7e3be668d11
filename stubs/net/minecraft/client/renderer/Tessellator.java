// Stand-in for Minecraft 1.7.10's Tessellator: vertex calls, empty (no rendering).
package net.minecraft.client.renderer;

public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    public void func_78382_b() {
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
    }

    public void func_78370_a(int r, int g, int b, int a) {
    }

    public int func_78381_a() {
        return 0;
    }
}
