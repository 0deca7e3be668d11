/*
 * The crafting terminal container. It adds the 3x3 grid, the result slot, and in arcane mode a
 * wand slot and four stored armor slots. Every grid or equipment change recomputes the single
 * output slot. Arcane recipes are tried first, then vanilla ones, and arcaneResult records which
 * one won, so taking an arcane result can pay its vis. Client actions toggle arcane mode or swap
 * stored and worn armor; both recompute the output.
 */
package appeng.container.implementations;

import appeng.api.storage.ITerminalHost;
import appeng.container.slot.SlotCraftingMatrix;
import appeng.container.slot.SlotCraftingTerm;
import appeng.helpers.IContainerCraftingPacket;
import appeng.helpers.InventoryAction;
import appeng.parts.reporting.PartCraftingTerminal;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.IAEAppEngInventory;
import appeng.tile.inventory.InvOperation;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

import su.ixneren.ae2.thaum.crafting.ArcaneArmorSlot;
import su.ixneren.ae2.thaum.crafting.ArcaneCraftingCost;
import su.ixneren.ae2.thaum.crafting.ArcaneCraftingTermLogic;
import su.ixneren.ae2.thaum.crafting.ArcaneWandSlot;

/**
 * The crafting terminal: a 3x3 grid crafted from the network. In arcane mode a wand and stored
 * armor take part and arcane recipes are found, with their vis costs.
 */
public class ContainerCraftingTerm extends ContainerMEMonitorable implements IAEAppEngInventory, IContainerCraftingPacket {

    private final PartCraftingTerminal terminal;
    /**
     * One slot, holding the current craft result; only onCraftMatrixChanged writes it.
     */
    private final AppEngInternalInventory output = new AppEngInternalInventory(this, 1);
    private final IInventory crafting;
    private final IInventory equipment;
    private final ArcaneCraftingTermLogic arcane;
    /**
     * True only when the current output came from an arcane recipe.
     */
    private boolean arcaneResult;

    public ContainerCraftingTerm(final InventoryPlayer ip, final ITerminalHost host) {
        super(ip, host, true);
        this.terminal = (PartCraftingTerminal) host;
        this.crafting = this.terminal.getInventoryByName("crafting");
        this.equipment = this.terminal.getInventoryByName("equipment");
        // Shares the terminal's grid and equipment inventories and this container's output.
        this.arcane = new ArcaneCraftingTermLogic(this, this.crafting, this.equipment, this.output);

        // Laid out above the player inventory (negative y), which the GUI moves under its grid.
        for (int i = 0; i < 9; i++) {
            // Grid index i goes to column i % 3 and row i / 3: i = 5 is at x 37 + 36 = 73, y -72 +
            // 18 = -54.
            this.func_75146_a(new SlotCraftingMatrix(this, this.crafting, i, 37 + i % 3 * 18, -72 + i / 3 * 18));
        }
        // The result slot sits at y -54, level with the middle grid row.
        this.func_75146_a(new SlotCraftingTerm(ip.field_70458_d, this.getActionSource(), this.getPowerSource(), host,
                this.crafting, this.crafting, this.output, 131, -54, this));
        this.func_75146_a(new ArcaneWandSlot(this, this.equipment, 0, 8, -72));
        for (int i = 0; i < 4; i++) {
            // Stored armor uses equipment slots 1-4 in a column at x 159; slot 0 is the wand.
            this.func_75146_a(new ArcaneArmorSlot(this, this.equipment, i + 1, 159, -72 + i * 18, i));
        }
        // Fills the output for whatever the grid already holds when the GUI opens.
        this.func_75130_a(this.crafting);
    }

    public boolean isArcaneMode() {
        return this.terminal.isArcaneMode();
    }

    public void onArcaneEquipmentChanged() {
        this.func_75130_a(this.crafting);
    }

    public List<ArcaneCraftingCost> getArcaneCosts() {
        return this.arcane.getCosts();
    }

    @Override
    public void func_75130_a(final IInventory inventory) {
        ItemStack result = null;
        if (this.isArcaneMode()) {
            // Outside arcane mode, the arcane logic is cleared so no stale costs remain.
            result = this.arcane.findResult();
        } else {
            this.arcane.clear();
        }
        // Set before the vanilla fallback, so a vanilla result found in arcane mode is never
        // treated as arcane.
        this.arcaneResult = result != null;
        if (result == null) {
            // Vanilla recipes are matched against a copy of the nine grid slots.
            final InventoryCrafting grid = this.createCraftingInventory();
            for (int i = 0; i < 9; i++) {
                grid.func_70299_a(i, this.crafting.func_70301_a(i));
            }
            final IRecipe recipe = this.findMatchingRecipe(grid, this.getPlayerInv().field_70458_d.field_70170_p);
            result = recipe == null ? null : recipe.func_77572_b(grid);
        }
        // A null result empties the output slot.
        this.output.func_70299_a(0, result);
    }

    /**
     * Whether the output holds an arcane result, which the wand pays for when it is taken.
     */
    public boolean hasArcaneResult() {
        return this.arcaneResult;
    }

    /**
     * The wand pays the costs shown for the arcane result being taken.
     */
    public void payArcaneResult() {
        this.arcane.consumeVis();
    }

    // Shift-click on the result: it is crafted into the player's inventory (what does not fit is
    // dropped, and crafting stops there).
    @Override
    public ItemStack func_82846_b(final EntityPlayer player, final int index) {
        final Slot slot = this.func_75139_a(index);
        if (!(slot instanceof SlotCraftingTerm) || !slot.func_75216_d()) {
            // Shift-clicks on any other slot, or on an empty result, use the parent's handling.
            return super.func_82846_b(player, index);
        }
        // The whole output stack is taken at once.
        final ItemStack taken = slot.func_75209_a(slot.func_75211_c().field_77994_a);
        final ItemStack result = taken.func_77946_l();
        // Adding to the inventory reduces taken by what fit; the rest is dropped next.
        final boolean fits = player.field_71071_by.func_70441_a(taken);
        player.func_71019_a(taken, false);
        // Runs the pickup with a copy of the full amount, so the crafting side effects cover
        // everything that was taken.
        slot.func_82870_a(player, result);
        // A non-null return lets the vanilla shift-click repeat for the next craft; null ends it
        // once something failed to fit.
        return fits ? result : null;
    }

    @Override
    public void doAction(final EntityPlayerMP player, final InventoryAction action, final int slot, final long id) {
        if (action == InventoryAction.TOGGLE_ARCANE_MODE) {
            // The mode is stored on the terminal part; the output is recomputed for the new mode.
            this.terminal.setArcaneMode(!this.terminal.isArcaneMode());
            this.func_75130_a(this.crafting);
        } else if (action == InventoryAction.SWAP_ARMOR && this.isArcaneMode()) {
            // Stored slot i + 1 pairs with worn armor 3 - i (slot 1 is the helmet).
            final ItemStack[] worn = player.field_71071_by.field_70460_b;
            // i = 0 swaps stored slot 1 with worn[3], the helmet; i = 3 swaps stored slot 4 with
            // worn[0], the boots.
            for (int i = 0; i < 4; i++) {
                final ItemStack stored = this.equipment.func_70301_a(i + 1);
                this.equipment.func_70299_a(i + 1, worn[3 - i]);
                worn[3 - i] = stored;
            }
            this.func_75130_a(this.crafting);
        } else {
            // Armor swaps outside arcane mode, and all other actions, go to the parent.
            super.doAction(player, action, slot, id);
        }
    }

    @Override
    public void saveChanges() {
    }

    @Override
    public void onChangeInventory(final IInventory inv, final int slot, final InvOperation mc,
            final ItemStack removedStack, final ItemStack newStack) {
    }

    @Override
    public IInventory getInventoryByName(final String name) {
        // "player" and "output" are answered here; any other name, such as "crafting" or
        // "equipment", goes to the terminal.
        if (name.equals("player")) {
            return this.getInventoryPlayer();
        }
        if (name.equals("output")) {
            return this.output;
        }
        return this.terminal.getInventoryByName(name);
    }

    @Override
    public boolean useRealItems() {
        return true;
    }
}
