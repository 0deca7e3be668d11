/*
 * A 16x16 icon button that pairs a setting enum with one of its values and serves as a tooltip
 * source. Its position, size and visibility come straight from the vanilla button fields. So the
 * hover box follows setHalfSize and any move of the button. The tooltip text is two localized
 * lines, one for the setting and one for the value.
 */
package appeng.client.gui.widgets;

import appeng.client.texture.ExtraBlockTextures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.StatCollector;

/**
 * An icon button for a setting and its value; the tooltip names both.
 */
public class GuiImgButton extends GuiButton implements ITooltip {

    /**
     * Only its constant name is used, to build the tooltip key.
     */
    private final Enum<?> setting;
    private final Enum<?> value;

    public GuiImgButton(final int x, final int y, final Enum<?> setting, final Enum<?> value) {
        // Button id 0 with an empty label; only the icon is drawn.
        super(0, x, y, 16, 16, "");
        this.setting = setting;
        this.value = value;
    }

    public void setHalfSize(final boolean halfSize) {
        // Width and height change together, so a half-size button is 8x8 and its tooltip box
        // shrinks with it.
        this.field_146120_f = halfSize ? 8 : 16;
        this.field_146121_g = halfSize ? 8 : 16;
    }

    @Override
    public void func_146112_a(final Minecraft mc, final int mouseX, final int mouseY) {
        // A hidden button draws nothing; isVisible reports the same flag, so its tooltip is hidden
        // too.
        if (this.field_146125_m) {
            mc.field_71446_o.func_110577_a(ExtraBlockTextures.GuiTexture("guis/states.png"));
            // The region drawn from states.png always starts at texture coordinate (240, 240),
            // whatever the setting or value, and its size is the current width and height.
            this.func_73729_b(this.field_146128_h, this.field_146129_i, 240, 240, this.field_146120_f, this.field_146121_g);
        }
    }

    @Override
    public String getMessage() {
        // Both keys share one prefix plus the enum constant's name. A setting constant FOO with
        // value BAR gives the keys "...appliedenergistics2.FOO" and "...appliedenergistics2.BAR",
        // joined by "\n".
        return StatCollector.func_74838_a("gui.tooltips.appliedenergistics2." + this.setting.name()) + "\n"
                + StatCollector.func_74838_a("gui.tooltips.appliedenergistics2." + this.value.name());
    }

    @Override
    public int xPos() {
        return this.field_146128_h;
    }

    @Override
    public int yPos() {
        return this.field_146129_i;
    }

    @Override
    public int getWidth() {
        return this.field_146120_f;
    }

    @Override
    public int getHeight() {
        return this.field_146121_g;
    }

    @Override
    public boolean isVisible() {
        return this.field_146125_m;
    }
}
