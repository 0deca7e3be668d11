// Stand-in for Minecraft 1.7.10's RenderHelper: lighting switches, empty (no rendering).
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74520_c() {
    }
}
