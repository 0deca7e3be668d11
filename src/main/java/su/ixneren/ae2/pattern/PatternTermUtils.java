/*
 * Helpers for AE2 ME terminals: one adds a display slot for blank patterns to a terminal GUI, and
 * one takes blank patterns out of the container's network storage using its power source.
 */
package su.ixneren.ae2.pattern;

import appeng.api.AEApi;
import appeng.api.storage.data.IAEItemStack;
import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.client.me.InternalSlotME;
import appeng.client.me.ItemRepo;
import appeng.client.me.SlotME;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.util.Platform;
import appeng.util.item.AEItemStack;

import net.minecraft.item.ItemStack;

import su.ixneren.ae2.misc.AE2MiscUtils;

public class PatternTermUtils {

    private PatternTermUtils() {}

    public static void addPatternRedirectSlot(GuiMEMonitorable gui, int x, int y) {
        // The slot reads index 0 of a repo built from the GUI's own item repo and a blank pattern
        // stack.
        InternalSlotME slot = new InternalSlotME(
                new FixedItemDisplayRepo(((ItemRepo) gui.repo), AE2MiscUtils.blankPatternStack()), 0, x, y);
        // Added both to the GUI's ME slot list and to the container's slot list, and set to always
        // show its amount.
        gui.getMeSlots().add(slot);
        gui.field_147002_h.field_75151_b.add(new SlotME(slot).showAmountAlways());
    }

    /**
     * Returns null for a non-positive amount, a missing cell inventory or power source, or when
     * the blank pattern definition yields no stack. Otherwise it returns what
     * Platform.poweredExtraction gives for the request.
     */
    public static IAEItemStack extractBlankPatterns(ContainerMEMonitorable container, long amount) {
        if (amount <= 0
                || container.getCellInventory() == null
                || container.getPowerSource() == null) return null;

        ItemStack blankPattern = AEApi.instance()
                .definitions()
                .materials()
                .blankPattern()
                .maybeStack(1)
                .orNull();
        if (blankPattern == null) return null;

        IAEItemStack request = AEItemStack.create(blankPattern);
        // A one-item stack is resized to the full request, for example 64 for amount 64.
        request.setStackSize(amount);
        return Platform.poweredExtraction(
                container.getPowerSource(),
                container.getCellInventory(),
                request,
                container.getActionSource());
    }
}
