/*
 * Extends the monitorable terminal with a pattern-encoding grid: nine fake crafting-matrix slots
 * and one pattern slot, both backed by the part's named inventories. doAction adds two actions,
 * one switching crafting mode and one topping up the pattern slot with blank patterns taken
 * through PatternTermUtils; every other action goes to the terminal's own handling. Inventory
 * names resolve through the part, except "player".
 */
package appeng.container.implementations;

import appeng.api.storage.data.IAEItemStack;
import appeng.container.slot.SlotFakeCraftingMatrix;
import appeng.container.slot.SlotNormal;
import appeng.helpers.IContainerCraftingPacket;
import appeng.helpers.InventoryAction;
import appeng.parts.reporting.PartPatternTerminal;
import appeng.util.Platform;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import su.ixneren.ae2.misc.AE2MiscUtils;
import su.ixneren.ae2.pattern.IContainerPatternEncoder;
import su.ixneren.ae2.pattern.PatternTermUtils;

/**
 * The pattern terminal: a fake 3x3 grid (crafting or processing mode) and the blank pattern slot,
 * which is filled from network storage.
 */
public class ContainerPatternTerm extends ContainerMEMonitorable implements IContainerPatternEncoder, IContainerCraftingPacket {

    private final PartPatternTerminal terminal;
    private final IInventory pattern;

    public ContainerPatternTerm(final InventoryPlayer ip, final PartPatternTerminal host) {
        super(ip, host, true);
        this.terminal = host;
        this.pattern = host.getInventoryByName("pattern");
        final IInventory crafting = host.getInventoryByName("crafting");
        for (int i = 0; i < 9; i++) {
            // The grid is 3x3 in row-major order: i = 4 gives x 18 + 18 = 36 and y -76 + 18 = -58;
            // the top row shares y -76 with the pattern slot.
            this.func_75146_a(new SlotFakeCraftingMatrix(crafting, i, 18 + i % 3 * 18, -76 + i / 3 * 18));
        }
        this.func_75146_a(new SlotNormal(this.pattern, 0, 147, -76));
    }

    @Override
    public boolean isCraftingMode() {
        return this.terminal.isCraftingMode();
    }

    @Override
    public void doAction(final EntityPlayerMP player, final InventoryAction action, final int slot, final long id) {
        if (action == InventoryAction.CRAFTING_MODE) {
            // Any nonzero id turns crafting mode on; zero turns it off.
            this.terminal.setCraftingMode(id != 0);
        } else if (action == InventoryAction.BLANK_PATTERNS) {
            final ItemStack current = this.pattern.func_70301_a(0);
            final ItemStack blank = AE2MiscUtils.blankPatternStack().getItemStack();
            // Only an empty slot, or one already holding blank patterns, is topped up; any other
            // item in it is left alone.
            if (current == null || Platform.isSameItemPrecise(current, blank)) {
                final int held = current == null ? 0 : current.field_77994_a;
                // Asks for the room left up to the blank's func_77976_d: with a limit of 64 and 10
                // held, it requests 54.
                final IAEItemStack taken = PatternTermUtils.extractBlankPatterns(this, blank.func_77976_d() - held);
                if (taken != null) {
                    // The slot gets a fresh blank stack of held plus taken, so 10 held and 54
                    // taken gives 64; when nothing is taken the slot stays as it was.
                    blank.field_77994_a = held + (int) taken.getStackSize();
                    this.pattern.func_70299_a(0, blank);
                }
            }
            // Runs the sync step right after, as the inherited doAction does for its own actions.
            this.func_75142_b();
        } else {
            super.doAction(player, action, slot, id);
        }
    }

    @Override
    public IInventory getInventoryByName(final String name) {
        return name.equals("player") ? this.getInventoryPlayer() : this.terminal.getInventoryByName(name);
    }

    @Override
    public boolean useRealItems() {
        return false;
    }
}
