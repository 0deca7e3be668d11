/*
 * A plain screen for a VirtualCraftingObject host. It draws the chest texture as its background, a
 * fixed title, and the localized inventory label above the player inventory.
 */
package appeng.client.gui.implementations;

import appeng.client.gui.AEBaseGui;
import appeng.container.implementations.ContainerVirtualCrafting;
import appeng.core.localization.GuiColors;
import appeng.core.localization.GuiText;
import appeng.items.contents.VirtualCraftingObject;

import net.minecraft.entity.player.InventoryPlayer;

public final class GuiVirtualCrafting extends AEBaseGui
{

    public GuiVirtualCrafting( final InventoryPlayer inventoryPlayer, final VirtualCraftingObject host )
    {
        super( new ContainerVirtualCrafting( inventoryPlayer, host ) );

        // The height of 166 sets the inventory label's y to 166 - 93 = 73.
        this.field_147000_g = 166;
    }

    @Override
    public void drawFG( final int offsetX, final int offsetY, final int mouseX, final int mouseY )
    {
        // The title is a fixed string, unlike the inventory label, which comes from GuiText.
        this.field_146289_q.func_78276_b( "Настройка заказа", 8, 6, GuiColors.ChestTitle.getColor() );
        this.field_146289_q.func_78276_b( GuiText.inventory.getLocal(), 8, this.field_147000_g - 93,
                GuiColors.ChestInventory.getColor() );
    }

    @Override
    public void drawBG( final int offsetX, final int offsetY, final int mouseX, final int mouseY )
    {
        this.bindTexture( "guis/chest.png" );
        // Copies the chest texture from its top-left corner at the screen's full width and height.
        this.func_73729_b( offsetX, offsetY, 0, 0, this.field_146999_f, this.field_147000_g );
    }

}
