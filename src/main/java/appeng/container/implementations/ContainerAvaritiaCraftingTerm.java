/*
 * A container for a 9 by 9 crafting terminal, built on the ME monitorable container. The 81 grid
 * slots map onto the part's "crafting" inventory and feed one crafting-term slot, whose result
 * comes from a one-slot output inventory owned by this container. Whenever the grid changes,
 * func_75130_a copies the grid into a fresh crafting inventory, asks AvaritiaHelper for a matching
 * recipe, and writes that recipe's result, or null, into the output. getInventoryByName answers
 * "player" and "output" itself and passes every other name on to the terminal part.
 */
package appeng.container.implementations;

import appeng.api.storage.ITerminalHost;
import appeng.container.slot.SlotCraftingMatrix;
import appeng.container.slot.SlotCraftingTerm;
import appeng.helpers.IContainerCraftingPacket;
import appeng.parts.reporting.PartAvaritiaCraftingTerminal;
import appeng.tile.inventory.AppEngInternalInventory;
import appeng.tile.inventory.IAEAppEngInventory;
import appeng.tile.inventory.InvOperation;
import appeng.util.AvaritiaHelper;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public final class ContainerAvaritiaCraftingTerm extends ContainerMEMonitorable
        implements IAEAppEngInventory, IContainerCraftingPacket {

    /**
     * The grid is square, so this one value is both its width and its height; the pixel constants
     * below place the grid, the output and the player inventory.
     */
    public static final int GRID_WIDTH = 9;
    public static final int GRID_X = 203;
    public static final int GRID_Y = 13;
    public static final int OUTPUT_X = 203;
    public static final int OUTPUT_Y = 181;
    public static final int PLAYER_INVENTORY_X = 203;
    public static final int PLAYER_INVENTORY_Y = 208;

    private final PartAvaritiaCraftingTerminal terminal;
    /**
     * Held only by this container, and refilled from the grid each time func_75130_a runs.
     */
    private final AppEngInternalInventory output = new AppEngInternalInventory(this, 1);
    /**
     * Indexed row by row: the slot at column x and row y has index x + y * 9, so index 80 is the
     * bottom-right cell.
     */
    private final SlotCraftingMatrix[] craftingSlots = new SlotCraftingMatrix[GRID_WIDTH * GRID_WIDTH];

    public ContainerAvaritiaCraftingTerm(InventoryPlayer playerInventory, ITerminalHost terminal) {
        super(playerInventory, terminal, false);

        // The host must be a PartAvaritiaCraftingTerminal; any other ITerminalHost fails this cast
        // with a ClassCastException.
        this.terminal = (PartAvaritiaCraftingTerminal) terminal;

        IInventory crafting = this.terminal.getInventoryByName("crafting");

        for (int y = 0; y < GRID_WIDTH; y++) {
            for (int x = 0; x < GRID_WIDTH; x++) {
                // Slots sit 18 pixels apart, so cell (2, 1) has index 11 and is drawn at (203 +
                // 36, 13 + 18) = (239, 31).
                int slot = x + y * GRID_WIDTH;
                this.func_75146_a(this.craftingSlots[slot] =
                        new SlotCraftingMatrix(this, crafting, slot, GRID_X + x * 18, GRID_Y + y * 18));
            }
        }

        this.func_75146_a(new SlotCraftingTerm(
                getPlayerInv().field_70458_d,
                getActionSource(),
                getPowerSource(),
                terminal,
                crafting,
                crafting,
                this.output,
                OUTPUT_X,
                OUTPUT_Y,
                this));

        // The x passed is 203 - 8 = 195.
        bindPlayerInventory(playerInventory, PLAYER_INVENTORY_X - 8, PLAYER_INVENTORY_Y);

        // Run once on construction so the output already matches whatever the grid held when the
        // container opened.
        this.func_75130_a(crafting);
    }

    @Override
    public void func_75130_a(IInventory inventory) {
        // A fresh crafting inventory each time, so results from the last call can't linger.
        InventoryCrafting craftingInventory = createCraftingInventory();
        for (int i = 0; i < this.craftingSlots.length; i++) {
            craftingInventory.func_70299_a(i, this.craftingSlots[i].func_75211_c());
        }

        IRecipe recipe = findMatchingRecipe(craftingInventory, getPlayerInv().field_70458_d.field_70170_p);
        // With no match the output is set to null, which clears the result slot.
        this.output.func_70299_a(0, recipe == null ? null : recipe.func_77572_b(craftingInventory));
    }

    @Override
    public int getCraftingGridWidth() {
        return GRID_WIDTH;
    }

    @Override
    public IRecipe findMatchingRecipe(InventoryCrafting craftingInventory, World world) {
        return AvaritiaHelper.findMatching(craftingInventory, world);
    }

    @Override
    public void saveChanges() {}

    @Override
    public void onChangeInventory(
            IInventory inventory,
            int slot,
            InvOperation operation,
            ItemStack removedStack,
            ItemStack newStack) {}

    @Override
    public IInventory getInventoryByName(String name) {
        if (name.equals("player")) {
            return getInventoryPlayer();
        }
        if (name.equals("output")) {
            return this.output;
        }
        // Every other name, "crafting" included, resolves on the terminal part.
        return this.terminal.getInventoryByName(name);
    }

    @Override
    public boolean useRealItems() {
        return true;
    }
}
