// Stand-in for Minecraft 1.7.10's GuiButton: position, size, state and hit testing; drawing is empty.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class GuiButton extends Gui {
    protected static final ResourceLocation field_146122_a = new ResourceLocation("textures/gui/widgets.png");
    public int field_146128_h;
    public int field_146129_i;
    protected int field_146120_f;
    protected int field_146121_g;
    public String field_146126_j;
    public boolean field_146124_l = true;
    public boolean field_146125_m = true;
    protected boolean field_146123_n;

    public GuiButton(int id, int x, int y, String text) {
        this(id, x, y, 200, 20, text);
    }

    /**
     * The id is dropped here, while Minecraft's GuiButton keeps it in a public field.
     */
    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_146128_h = x;
        this.field_146129_i = y;
        this.field_146120_f = width;
        this.field_146121_g = height;
        this.field_146126_j = text;
    }

    protected int func_146114_a(boolean hovered) {
        return !field_146124_l ? 0 : hovered ? 2 : 1;
    }

    /** drawButton: only the hover state is updated. */
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        // Hover is set even when the button is hidden; Minecraft's drawButton skips invisible
        // buttons.
        field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }

    protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {
    }

    /** mousePressed */
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        return field_146124_l && field_146125_m && mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }
}
