/*
 * An 18×18 toggle showing whether essentia voiding is allowed. It draws the standard button,
 * renders the VOID_JAR item inside it, and overlays a cell from the AE states sheet while voiding
 * is disallowed. Nothing in this class flips the state; callers set it with setVoidAllowed, and
 * the tooltip's grey second line reads yes or no from it.
 */
package su.ixneren.ae2.thaum.client.gui;

import appeng.client.gui.widgets.ITooltip;
import appeng.core.localization.ButtonToolTips;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import thaumcraft.common.config.ConfigBlocks;

@SideOnly(Side.CLIENT)
public final class GuiButtonAllowEssentiaVoid extends GuiButton implements ITooltip {
    private static final ResourceLocation STATES_TEXTURE = new ResourceLocation("appliedenergistics2",
            "textures/guis/states.png");
    private static final RenderItem ITEM_RENDERER = new RenderItem();
    /**
     * Built once when the class is first loaded, so ConfigBlocks.blockJar is read at that moment.
     */
    private static final ItemStack VOID_JAR = new ItemStack(ConfigBlocks.blockJar, 1, 3);

    private boolean voidAllowed;

    public GuiButtonAllowEssentiaVoid(int id, int x, int y) {
        super(id, x, y, 18, 18, "");
    }

    @Override
    public void func_146112_a(Minecraft minecraft, int mouseX, int mouseY) {
        // The base draw comes first; the visibility check after it keeps the jar and overlay off a
        // hidden button.
        super.func_146112_a(minecraft, mouseX, mouseY);
        if (!field_146125_m) {
            return;
        }

        // The one-pixel offset centres the 16-pixel item inside the 18-pixel button.
        ITEM_RENDERER.renderItemIntoGUI(minecraft.field_71466_p, minecraft.field_71446_o, VOID_JAR, field_146128_h + 1,
                field_146129_i + 1, false);

        // The overlay cell at (0, 128) is drawn over the jar only while voiding is disallowed.
        if (!voidAllowed) {
            minecraft.func_110434_K().func_110577_a(STATES_TEXTURE);
            func_73729_b(field_146128_h + 1, field_146129_i + 1, 0, 128, 16, 16);
        }
    }

    public void setVoidAllowed(boolean voidAllowed) {
        this.voidAllowed = voidAllowed;
    }

    /**
     * Only the visibility flag changes here; the enabled flag is left as it is.
     */
    public void setVisibility(boolean visible) {
        field_146125_m = visible;
    }

    @Override
    public String getMessage() {
        return ButtonToolTips.AllowEssentiaVoid.getLocal()
                + '\n'
                + EnumChatFormatting.GRAY
                + (voidAllowed ? ButtonToolTips.AllowEssentiaVoidYes.getLocal()
                : ButtonToolTips.AllowEssentiaVoidNo.getLocal());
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
}
