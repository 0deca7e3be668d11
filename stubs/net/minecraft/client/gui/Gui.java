// Stand-in for Minecraft 1.7.10's Gui: the drawing helpers, empty (no rendering).
package net.minecraft.client.gui;

public class Gui {
    protected float field_73735_i;

    public void func_73729_b(int x, int y, int u, int v, int width, int height) {
    }
}
