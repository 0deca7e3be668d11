/*
 * The ME interface GUI. It draws the whole interface texture as the background and the inventory
 * label above the player inventory.
 */
package appeng.client.gui.implementations;

import appeng.client.gui.AEBaseGui;
import appeng.container.implementations.ContainerInterface;
import appeng.core.localization.GuiColors;
import appeng.core.localization.GuiText;
import appeng.tile.misc.TileInterface;

import net.minecraft.entity.player.InventoryPlayer;

public class GuiInterface extends AEBaseGui {

    public GuiInterface(final InventoryPlayer inventoryPlayer, final TileInterface host) {
        super(new ContainerInterface(inventoryPlayer, host));
    }

    @Override
    public void drawFG(final int offsetX, final int offsetY, final int mouseX, final int mouseY) {
        // The label sits 93 px above the GUI bottom, in the chest-inventory colour.
        this.field_146289_q.func_78276_b(GuiText.inventory.getLocal(), 8, this.field_147000_g - 93,
                GuiColors.ChestInventory.getColor());
    }

    @Override
    public void drawBG(final int offsetX, final int offsetY, final int mouseX, final int mouseY) {
        this.bindTexture("guis/interface.png");
        // The texture is drawn from its top-left at the GUI's full width and height.
        this.func_73729_b(offsetX, offsetY, 0, 0, this.field_146999_f, this.field_147000_g);
    }
}
