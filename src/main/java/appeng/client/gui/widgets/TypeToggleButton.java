/*
 * A 16x16 icon button whose brightness shows whether a storage type is enabled. Each visible draw
 * recomputes the hover state, paints a background cell from the states atlas, and then paints the
 * chosen icon over it. The colour is dimmed when the type is disabled and reset to white
 * afterwards. The tooltip adds a gray Enable or Disabled line below the label. setTypeEnabled
 * changes both the brightness and that tooltip line.
 */
package appeng.client.gui.widgets;

import appeng.client.texture.ExtraBlockTextures;
import appeng.core.localization.ButtonToolTips;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.EnumChatFormatting;

import org.lwjgl.opengl.GL11;

/**
 * Displays whether or not a particular storage type is enabled.
 */
public final class TypeToggleButton extends GuiButton implements ITooltip
{
    private static final int ICON_SIZE = 16;

    /**
     * Stored icons in a 16x16 grid
     */
    private static final int ATLAS_COLUMNS = 16;

    // 0-indexed range over icons available, in a 16x16 grid
    private final int iconIndex;

    /**
     * True if the particular storage type is enabled, causes the icon to be brighter.
     */
    private boolean typeEnabled = true;

    /**
     * The text passed to the base constructor is the label that getMessage puts on the tooltip's
     * first line.
     */
    public TypeToggleButton( int x, int y, int iconIndex, String tooltipText )
    {
        super( 0, x, y, tooltipText );
        this.iconIndex = iconIndex;
        // Width and height are overwritten so clicks and hover match the 16-pixel icon, not the
        // base constructor's default size.
        this.field_146120_f = ICON_SIZE;
        this.field_146121_g = ICON_SIZE;
    }

    @Override
    public void func_146112_a( final Minecraft mc, final int mouseX, final int mouseY )
    {
        if( !this.field_146125_m )
        {
            return;
        }

        // Hover is tested against half-open bounds, so a button at x 10 counts x 10 to 25.
        this.field_146123_n = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
                && mouseX < this.field_146128_h + this.field_146120_f
                && mouseY < this.field_146129_i + this.field_146121_g;

        GL11.glEnable( GL11.GL_BLEND );
        GL11.glBlendFunc( GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA );

        // Darkens the background when not active
        float intensity = this.typeEnabled ? 1.0f : 0.35f;
        // A disabled type is drawn at 35% brightness. Alpha stays at full.
        GL11.glColor4f( intensity, intensity, intensity, 1.0f );

        mc.field_71446_o.func_110577_a( ExtraBlockTextures.GuiTexture( "guis/states.png" ) );
        // The background is atlas cell 255 (u 240 = 15*16, v 240 = 15*16).
        this.func_73729_b( this.field_146128_h, this.field_146129_i, 240, 240, ICON_SIZE, ICON_SIZE );

        // The icon index picks a cell in the 16-column atlas. Index 18 gives u (18 % 16) * 16 = 32
        // and v (18 / 16) * 16 = 16.
        this.func_73729_b( this.field_146128_h, this.field_146129_i, this.iconIndex % ATLAS_COLUMNS * ICON_SIZE,
                this.iconIndex / ATLAS_COLUMNS * ICON_SIZE, ICON_SIZE, ICON_SIZE );

        // The colour is reset so later draws are not left dimmed.
        GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
    }

    public void setTypeEnabled( boolean typeEnabled )
    {
        this.typeEnabled = typeEnabled;
    }

    @Override
    public String getMessage()
    {
        // The first tooltip line is the label. The second shows the state in gray, and RESET ends
        // the formatting.
        return this.field_146126_j + "\n" + EnumChatFormatting.GRAY
                + ( this.typeEnabled ? ButtonToolTips.Enable.getLocal() : ButtonToolTips.Disabled.getLocal() )
                + EnumChatFormatting.RESET;
    }

    @Override
    public int xPos()
    {
        return this.field_146128_h;
    }

    @Override
    public int yPos()
    {
        return this.field_146129_i;
    }

    @Override
    public int getWidth()
    {
        return this.field_146120_f;
    }

    @Override
    public int getHeight()
    {
        return this.field_146121_g;
    }

    @Override
    public boolean isVisible()
    {
        return this.field_146125_m;
    }

}
