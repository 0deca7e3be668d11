/*
 * The crafting terminal GUI on top of the ME terminal. With the arcane terminal research, it adds
 * a mode button and an armor-swap button. Button presses go to the server as inventory actions,
 * and the client container's arcane state is recomputed at once so the buttons update without
 * waiting. In arcane mode, the vis costs are recomputed and drawn on every foreground pass.
 */
package appeng.client.gui.implementations;

import appeng.api.storage.ITerminalHost;
import appeng.container.implementations.ContainerCraftingTerm;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketInventoryAction;
import appeng.helpers.InventoryAction;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.InventoryPlayer;

import su.ixneren.ae2.thaum.ThaumResearchClient;
import su.ixneren.ae2.thaum.client.gui.ArcaneCraftingTermClient;
import su.ixneren.ae2.thaum.client.gui.ArcaneTerminalButton;

/**
 * The crafting terminal; with the arcane terminal research it gets the arcane mode and armor swap
 * buttons, and draws the vis costs in arcane mode.
 */
public class GuiCraftingTerm extends GuiMEMonitorable {

    private final ContainerCraftingTerm container;
    private ArcaneTerminalButton modeButton;
    private ArcaneTerminalButton swapButton;

    public GuiCraftingTerm(final InventoryPlayer inventoryPlayer, final ITerminalHost te) {
        this(inventoryPlayer, te, new ContainerCraftingTerm(inventoryPlayer, te));
    }

    private GuiCraftingTerm(final InventoryPlayer inventoryPlayer, final ITerminalHost te,
            final ContainerCraftingTerm container) {
        super(inventoryPlayer, te, container);
        this.container = container;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        final boolean research = ThaumResearchClient.hasArcaneTerminalResearch(this.getPlayer());
        // Both buttons sit 82 + 72 px above the GUI bottom, with the swap button 10 px below the
        // mode button.
        final int y = this.field_147009_r + this.field_147000_g - 82 - 72;
        this.field_146292_n.add(this.modeButton = new ArcaneTerminalButton(3, this.field_147003_i + 26, y,
                ArcaneTerminalButton.Type.MODE));
        this.field_146292_n.add(this.swapButton = new ArcaneTerminalButton(4, this.field_147003_i + 26, y + 10,
                ArcaneTerminalButton.Type.SWAP_ARMOR));
        // Without the research, both buttons are hidden; the swap button shows only in arcane
        // mode.
        this.modeButton.setVisibility(research);
        this.modeButton.setArcaneMode(this.container.isArcaneMode());
        this.swapButton.setVisibility(research && this.container.isArcaneMode());
    }

    @Override
    protected void func_146284_a(final GuiButton btn) {
        super.func_146284_a(btn);
        if (btn == this.modeButton || btn == this.swapButton) {
            NetworkHandler.instance.sendToServer(new PacketInventoryAction(btn == this.modeButton
                    ? InventoryAction.TOGGLE_ARCANE_MODE : InventoryAction.SWAP_ARMOR, 0, 0));
            // After sending, the client recomputes its arcane state so the mode label and swap
            // visibility update at once.
            this.container.onArcaneEquipmentChanged();
            this.modeButton.setArcaneMode(this.container.isArcaneMode());
            // Swap visibility follows the mode button's visibility, so it stays hidden without the
            // research.
            this.swapButton.setVisibility(this.modeButton.field_146125_m && this.container.isArcaneMode());
        }
    }

    @Override
    public void drawFG(final int offsetX, final int offsetY, final int mouseX, final int mouseY) {
        super.drawFG(offsetX, offsetY, mouseX, mouseY);
        if (this.container.isArcaneMode()) {
            // The grid and the wand change through the server's container: the costs are worked out again first.
            this.container.onArcaneEquipmentChanged();
            ArcaneCraftingTermClient.drawCosts(this.container.getArcaneCosts(), this.getRightTabX() + 4, 18,
                    this.field_73735_i);
        }
    }

    @Override
    protected int getTerminalBaseHeight() {
        // A base of 175 instead of the default 99 leaves fewer grid rows for the same screen
        // height.
        return 175;
    }
}
