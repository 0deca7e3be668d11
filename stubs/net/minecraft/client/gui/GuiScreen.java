// Stand-in for Minecraft 1.7.10's GuiScreen: buttons, init, clicks and keys; nothing is drawn. The modifier keys are
// fields here (no keyboard), false unless a caller sets them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    public static boolean shiftKeyDown;
    public static boolean ctrlKeyDown;

    protected Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List field_146292_n = new ArrayList();
    protected FontRenderer field_146289_q;

    public static boolean func_146271_m() {
        return ctrlKeyDown;
    }

    public static boolean func_146272_n() {
        return shiftKeyDown;
    }

    /** setWorldAndResolution */
    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (Object b : field_146292_n) {
            ((GuiButton) b).func_146112_a(field_146297_k, mouseX, mouseY);
        }
    }

    protected void func_73869_a(char c, int key) {
        if (key == 1) {
            field_146297_k.func_147108_a(null);
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int button) {
        if (button == 0) {
            for (Object o : new ArrayList<Object>(field_146292_n)) {
                GuiButton b = (GuiButton) o;
                // No click sound plays and the pressed button is not remembered, unlike
                // Minecraft's mouseClicked.
                if (b.func_146116_c(field_146297_k, mouseX, mouseY)) {
                    func_146284_a(b);
                }
            }
        }
    }

    protected void func_146284_a(GuiButton button) {
    }

    public void func_146281_b() {
    }
}
