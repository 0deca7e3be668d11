/*
 * A vanilla button that also exposes its bounds and visibility through ITooltip, and returns its
 * tooltip with escaped line breaks turned into real ones. When the button is shorter than 20
 * pixels, it draws the bottom border strip from the button texture again at its own bottom edge.
 * The left half of the strip comes from the left of the texture and the right half from the region
 * that ends at u 200, so both end caps appear.
 */
package appeng.client.gui.widgets;

import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

import org.lwjgl.opengl.GL11;

public class GuiAeButton extends GuiButton implements ITooltip
{

    /**
     * LITERAL matches the two characters backslash and n, as written in translation text, not an
     * actual newline.
     */
    private static final Pattern PATTERN_NEW_LINE = Pattern.compile( "\\n", Pattern.LITERAL );

    private String tooltipString;

    public GuiAeButton( final int id, final int xPosition, final int yPosition, final int width, final int height,
            final String text, final String tooltipString )
    {
        super( id, xPosition, yPosition, width, height, text );
        this.tooltipString = tooltipString;
    }

    public void setTooltipString( final String tooltipString )
    {
        this.tooltipString = tooltipString;
    }

    @Override
    public String getMessage()
    {
        // A null tooltip gives an empty message. Otherwise each escaped "\n" becomes a line break.
        return null == this.tooltipString ? "" : PATTERN_NEW_LINE.matcher( this.tooltipString ).replaceAll( "\n" );
    }

    @Override
    public void func_146112_a( final Minecraft minecraft, final int mouseX, final int mouseY )
    {
        super.func_146112_a( minecraft, mouseX, mouseY );
        // This runs only for visible buttons under 20 pixels tall.
        if( this.field_146125_m && this.field_146121_g < 20 )
        {
            minecraft.func_110434_K().func_110577_a( field_146122_a );
            GL11.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );

            // The hover state picks the texture row. A hovered button (state 2) gives 46 + 40 =
            // 86, so the strip is read from v 104.
            final int uvY = 46 + this.func_146114_a( this.field_146123_n ) * 20;
            final int halfWidth = this.field_146120_f / 2;

            // For a 50-wide button, the left 25 pixels come from u 0 and the right 25 from u 175.
            // The strip is drawn over the bottom 2 pixels.
            this.func_73729_b( this.field_146128_h, this.field_146129_i + this.field_146121_g - 2, 0, uvY + 18,
                    halfWidth, 2 );
            this.func_73729_b( this.field_146128_h + halfWidth, this.field_146129_i + this.field_146121_g - 2,
                    200 - halfWidth, uvY + 18, halfWidth, 2 );
        }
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
