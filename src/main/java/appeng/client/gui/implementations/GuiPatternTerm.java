/*
 * A pattern terminal screen that adds a blank-pattern redirect slot at a fixed spot and turns
 * clicks on it into one server request. The slot is added and remembered in initGui. The click
 * handler compares each clicked slot with it, so the BLANK_PATTERNS action never goes through
 * normal slot handling.
 */
package appeng.client.gui.implementations;

import appeng.container.implementations.ContainerPatternTerm;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketInventoryAction;
import appeng.helpers.InventoryAction;
import appeng.parts.reporting.PartPatternTerminal;

import java.util.List;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;

import su.ixneren.ae2.pattern.PatternTermUtils;

/**
 * The pattern terminal; a click on the blank pattern redirect slot fills the blank pattern slot
 * from the network.
 */
public class GuiPatternTerm extends GuiMEMonitorable {

    /**
     * Null until initGui has run; the click handler compares by reference, not by slot number.
     */
    private Slot redirectSlot;

    public GuiPatternTerm(final InventoryPlayer inventoryPlayer, final PartPatternTerminal te) {
        super(inventoryPlayer, te, new ContainerPatternTerm(inventoryPlayer, te));
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        PatternTermUtils.addPatternRedirectSlot(this, 147, this.field_147000_g - 82 - 94);
        final List<?> slots = this.field_147002_h.field_75151_b;
        // The last entry in the container's slot list is taken as the redirect slot, so this must
        // run right after the slot is added, before anything else adds slots.
        this.redirectSlot = (Slot) slots.get(slots.size() - 1);
    }

    @Override
    protected void func_146984_a(final Slot slot, final int slotId, final int button, final int mode) {
        // The null test matters before initGui has run: a click outside any slot passes null,
        // which would otherwise equal the still-null redirectSlot.
        if (slot != null && slot == this.redirectSlot) {
            // Slot 0 and id 0 are placeholders; the action itself names what to do.
            NetworkHandler.instance.sendToServer(new PacketInventoryAction(InventoryAction.BLANK_PATTERNS, 0, 0));
        } else {
            super.func_146984_a(slot, slotId, button, mode);
        }
    }

    @Override
    protected int getTerminalBaseHeight() {
        // The height of the terminal without its item rows, used by GuiMEMonitorable for the
        // layout.
        return 175;
    }
}
