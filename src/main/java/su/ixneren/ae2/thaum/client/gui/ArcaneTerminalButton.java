/*
 * An 8×8 button for the arcane crafting terminal that either shows the current arcane or normal
 * mode or offers an armor swap, chosen by its Type. It draws 16-pixel cells from the AE states
 * sheet scaled by half and builds a two-line localized tooltip from the type and mode. AE tooltip
 * handling reads its position, size and visibility through ITooltip. The mode shown comes only
 * from setArcaneMode, so the owner must keep it in step.
 */
package su.ixneren.ae2.thaum.client.gui;

import appeng.client.gui.widgets.ITooltip;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public final class ArcaneTerminalButton extends GuiButton implements ITooltip {
    private static final ResourceLocation AE_STATES = new ResourceLocation("appliedenergistics2", "textures/guis/states.png");
    private static final int SWAP_ICON_U = 112;
    private static final int SWAP_ICON_V = 240;

    private final Type type;
    private boolean arcaneMode;

    public ArcaneTerminalButton(int id, int x, int y, Type type) {
        super(id, x, y, 8, 8, "");
        this.type = type;
    }

    public void setArcaneMode(boolean arcaneMode) {
        this.arcaneMode = arcaneMode;
    }

    /**
     * Sets both flags together: the first gates drawing and isVisible, the second picks full or
     * half brightness, so a hidden button also dims.
     */
    public void setVisibility(boolean visible) {
        field_146125_m = visible;
        field_146124_l = visible;
    }

    @Override
    public void func_146112_a(Minecraft minecraft, int mouseX, int mouseY) {
        if (!field_146125_m) {
            return;
        }

        // Left and top edges count as inside, right and bottom do not: with x = 10 and width 8,
        // mouseX 10 to 17 hovers.
        field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;

        GL11.glColor4f(field_146124_l ? 1.0f : 0.5f, field_146124_l ? 1.0f : 0.5f, field_146124_l ? 1.0f : 0.5f, 1.0f);
        minecraft.func_110434_K().func_110577_a(AE_STATES);
        GL11.glPushMatrix();
        GL11.glTranslatef(field_146128_h, field_146129_i, 0);
        // Translating before scaling keeps the position in screen pixels while each 16-pixel cell
        // shrinks to fill the 8-pixel button.
        GL11.glScalef(0.5f, 0.5f, 0.5f);

        // The background cell is drawn first so the icon lands on top of it.
        func_73729_b(0, 0, 240, 240, 16, 16);
        if (type == Type.MODE) {
            // Arcane mode uses cell 8 (u = 128), normal mode cell 9 (u = 144), on the same row.
            func_73729_b(0, 0, (arcaneMode ? 8 : 9) * 16, 240, 16, 16);
        } else {
            func_73729_b(0, 0, SWAP_ICON_U, SWAP_ICON_V, 16, 16);
        }

        GL11.glPopMatrix();
        func_146119_b(minecraft, mouseX, mouseY);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    public String getMessage() {
        // The armor-swap tooltip is a fixed title and description; the mode tooltip's second line
        // follows arcaneMode.
        if (type == Type.SWAP_ARMOR) {
            return localize("gui.tooltips.appliedenergistics2.ArcaneTerminalSwapArmor")
                    + '\n'
                    + localize("gui.tooltips.appliedenergistics2.ArcaneTerminalSwapArmorDesc");
        }

        return localize("gui.tooltips.appliedenergistics2.ArcaneTerminalMode")
                + '\n'
                + localize(arcaneMode
                ? "gui.tooltips.appliedenergistics2.ArcaneTerminalModeArcane"
                : "gui.tooltips.appliedenergistics2.ArcaneTerminalModeNormal");
    }

    private static String localize(String key) {
        return StatCollector.func_74838_a(key);
    }

    @Override
    public int xPos() {
        return field_146128_h;
    }

    @Override
    public int yPos() {
        return field_146129_i;
    }

    @Override
    public int getWidth() {
        return field_146120_f;
    }

    @Override
    public int getHeight() {
        return field_146121_g;
    }

    @Override
    public boolean isVisible() {
        return field_146125_m;
    }

    public enum Type {
        MODE,
        SWAP_ARMOR
    }
}
