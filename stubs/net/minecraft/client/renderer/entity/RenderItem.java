// Stand-in for Minecraft 1.7.10's RenderItem (with Forge's getInstance and renderItemIntoGUI): empty (no rendering).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

public class RenderItem {
    private static final RenderItem instance = new RenderItem();

    public static RenderItem getInstance() {
        return instance;
    }

    public void func_82406_b(FontRenderer font, TextureManager tm, ItemStack stack, int x, int y) {
    }

    public void renderItemIntoGUI(FontRenderer font, TextureManager tm, ItemStack stack, int x, int y, boolean renderEffect) {
    }
}
