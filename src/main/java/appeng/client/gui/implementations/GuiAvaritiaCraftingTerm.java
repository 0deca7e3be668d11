/*
 * An ME terminal screen that draws a 9x9 crafting-grid panel, starting 195 pixels from the
 * screen's left edge, next to the storage view from GuiMEMonitorable. The layout overrides supply
 * the values the base class uses to size things: total width, column count, minimum and base
 * heights, and where the pins buttons start. A half-size clear button sends one inventory-action
 * packet to the server for the grid's region. All other button presses go only to the base class.
 */
package appeng.client.gui.implementations;

import appeng.api.config.ActionItems;
import appeng.api.config.Settings;
import appeng.api.storage.ITerminalHost;
import appeng.client.gui.widgets.GuiImgButton;
import appeng.container.implementations.ContainerAvaritiaCraftingTerm;
import appeng.container.slot.SlotCraftingMatrix;
import appeng.core.localization.GuiColors;
import appeng.core.localization.GuiText;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketInventoryAction;
import appeng.helpers.InventoryAction;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;

import org.lwjgl.opengl.GL11;

public final class GuiAvaritiaCraftingTerm extends GuiMEMonitorable
{

    /**
     * Also returned as the right tab x and the view cell panel x.
     */
    private static final int GUI_WIDTH = 370;
    /**
     * The drawn panel reaches a height of 299 (12 + 9*18 + 125), so the 301 minimum keeps it fully
     * inside the screen.
     */
    private static final int MIN_GUI_HEIGHT = 301;

    private GuiImgButton clearButton;

    public GuiAvaritiaCraftingTerm( final InventoryPlayer inventoryPlayer, final ITerminalHost te )
    {
        super( inventoryPlayer, te, new ContainerAvaritiaCraftingTerm( inventoryPlayer, te ) );
        this.setStandardSize( GUI_WIDTH );
    }

    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();

        // The button sits at offset 225, 185 from the screen's top-left corner.
        this.field_146292_n.add( this.clearButton = new GuiImgButton( this.field_147003_i + 203 + 22,
                this.field_147009_r + 181 + 4, Settings.ACTIONS, ActionItems.STASH ) );
        this.clearButton.setHalfSize( true );
    }

    @Override
    protected void func_146284_a( final GuiButton btn )
    {
        super.func_146284_a( btn );

        // Only the clear button goes on to the slot search. Every other button has already been
        // passed to the base class above.
        if( btn != this.clearButton )
        {
            return;
        }

        // The packet carries only the number of the first matrix slot. If the container has no
        // matrix slot, nothing is sent.
        Slot firstCraftingSlot = null;
        // Find the first crafting slot
        for( Object o : this.field_147002_h.field_75151_b )
        {
            if( o instanceof SlotCraftingMatrix )
            {
                firstCraftingSlot = (Slot) o;
                break;
            }
        }

        if( firstCraftingSlot != null )
        {
            // Move all items from crafting slots to storage
            NetworkHandler.instance.sendToServer( new PacketInventoryAction( InventoryAction.MOVE_REGION,
                    firstCraftingSlot.field_75222_d, 0 ) );
        }
    }

    @Override
    public void drawFG( final int offsetX, final int offsetY, final int mouseX, final int mouseY )
    {
        super.drawFG( offsetX, offsetY, mouseX, mouseY );

        // Both labels start at x 202, inside the panel that starts at x 195.
        this.field_146289_q.func_78276_b( GuiText.AvaritiaCraftingTerminal.getLocal(), 202, 3,
                GuiColors.CraftingTerminalTitle.getColor() );

        this.field_146289_q.func_78276_b( GuiText.inventory.getLocal(), 202, 198,
                GuiColors.MEMonitorableInventory.getColor() );
    }

    @Override
    protected String getBackground()
    {
        return "guis/crafting9x9.png";
    }

    @Override
    public void drawBG( final int offsetX, final int offsetY, final int mouseX, final int mouseY )
    {
        super.drawBG( offsetX, offsetY, mouseX, mouseY );

        this.bindTexture( this.getBackground() );

        // The panel's texture regions are 176 pixels wide and come from the left edge of
        // crafting9x9.png.
        final int panelWidth = 176;

        GL11.glColor4f( 1.0F, 1.0F, 1.0F, 1.0F );

        // draw the first section.
        this.func_73729_b( offsetX + 195, offsetY, 0, 79, panelWidth, 12 );

        // draw all 9 rows.
        for( int y = 0; y < 9; y++ )
        {
            this.func_73729_b( offsetX + 195, offsetY + 12 + y * 18, 0, 91, panelWidth, 18 );
        }

        // draw the last section
        this.func_73729_b( offsetX + 195, offsetY + 12 + (9 * 18), 0, 109, panelWidth, 125 );
    }

    @Override
    protected int getRightTabX()
    {
        return GUI_WIDTH;
    }

    @Override
    protected int getTerminalColumns()
    {
        return 9;
    }

    @Override
    protected int getViewCellPanelX()
    {
        return GUI_WIDTH;
    }

    @Override
    protected int getMinimumGuiHeight()
    {
        return MIN_GUI_HEIGHT;
    }

    @Override
    protected int getTerminalBaseHeight()
    {
        return 25;
    }

    @Override
    protected boolean shouldDrawPlayerInventoryTitle()
    {
        // The inventory label is drawn by drawFG at y 198 instead.
        return false;
    }

    @Override
    protected int getPinsButtonStartY()
    {
        return 204;
    }

}
