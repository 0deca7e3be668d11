/*
 * Drives the fluid storage cell through the cell registry and holds the helpers that the essentia
 * and mana cell tests import: an item lookup that also starts the harness, tooltip capture under
 * chosen modifier keys, and an inventory count that clears what it finds. Handlers are rebuilt
 * from the same ItemStack between steps, showing that contents persist on the stack. The tests
 * check the byte budget of a basic cell, a config slot partition with its tooltip, and that only
 * an empty cell is taken apart into its component, housing and installed upgrades.
 */
package appeng.items.storage;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.data.IAEFluidStack;
import appeng.me.storage.FluidCellInventoryHandler;
import appeng.util.item.AEFluidStack;
import appeng.util.item.AEFluidStackType;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;

/** Job 2: the fluid storage cell through the cell registry, its tooltip and disassembly. */
class FluidStorageCellTest {

    /**
     * Calls Launch.start() on every lookup, so whichever test calls it first starts the harness;
     * names resolve under the appliedenergistics2 domain.
     */
    static Item item(String name) {
        Launch.start();
        return (Item) Item.field_150901_e.func_82594_a("appliedenergistics2:" + name);
    }

    static IAEFluidStack fluid(String name, long amount) {
        // The FluidStack is built with 1 mB and the real amount is set on the AE stack, which
        // takes a long.
        return AEFluidStack.create(new FluidStack(FluidRegistry.getFluid(name), 1)).setStackSize(amount);
    }

    static IMEInventoryHandler<IAEFluidStack> inv(ItemStack cell) {
        // Null save provider; each call wraps the same stack afresh, so state carries over between
        // calls.
        return AEApi.instance().registries().cell().getCellInventory(cell, null, AEFluidStackType.FLUID_STACK_TYPE);
    }

    @Test
    void oneKCellStoresWaterAndLavaUntilFull() {
        var cell = new ItemStack(item("ItemFluidStorageCell"), 1, 0);
        final var inv = inv(cell);
        assertNull(inv.injectItems(fluid("water", 5_000), Actionable.MODULATE, null));
        // 1024 bytes, 8 per type, 8000 mB per byte: two types leave 1008 bytes = 8,064,000 mB
        assertEquals(1_941_000, inv.injectItems(fluid("lava", 10_000_000), Actionable.MODULATE, null).getStackSize());
        // All 5,000 mB of me_mana come back.
        assertEquals(5_000, inv.injectItems(fluid("me_mana", 5_000), Actionable.MODULATE, null).getStackSize());
        assertEquals(2_000, inv.extractItems(fluid("water", 2_000), Actionable.MODULATE, null).getStackSize());

        final var again = (FluidCellInventoryHandler) inv(cell);
        assertEquals(3_000, again.getAvailableItem(fluid("water", 1), 0).getStackSize());
        assertEquals(8_059_000, again.getAvailableItem(fluid("lava", 1), 0).getStackSize());
        // Used bytes stay at 1024 after 2,000 mB of water is drained: 16 type bytes plus 8,062,000
        // mB, which is 1007.75 bytes' worth counted as 1008.
        assertEquals(1024, again.getCellInv().getUsedBytes());
        assertEquals(2, AEApi.instance().registries().cell().getHandler(cell).getStatusForCell(cell, again));
    }

    @Test
    void configSlotPartitionsAndTooltipShowsIt() {
        // Damage 1 tier, which the tooltip shows as 4,096 bytes and 18 types.
        var cell = new ItemStack(item("ItemFluidStorageCell"), 1, 1);
        ((ItemFluidStorageCell) cell.func_77973_b()).getConfigAEInventory(cell).putAEStackInSlot(3, fluid("water", 9));
        final var inv = inv(cell);
        assertEquals(1_000, inv.injectItems(fluid("lava", 1_000), Actionable.MODULATE, null).getStackSize());
        assertNull(inv.injectItems(fluid("water", 1_000), Actionable.MODULATE, null));

        var lines = tooltip(cell, false, false);
        // Without ctrl the contents are hidden behind a hint line, while the partition line always
        // shows.
        assertEquals(List.of("33 of 4,096 Bytes Used", "1 of 18 Types", "Hold Ctrl to see the contents",
                "Partitioned - Included Precise"), lines);
        var more = tooltip(cell, true, true);
        var water = new FluidStack(FluidRegistry.WATER, 1).getLocalizedName();
        // With ctrl, 1,000 mB of water is listed as 1 B; shift adds the filter lines after the
        // partition line.
        assertEquals(List.of("  " + water + ": 1 B", "Partitioned - Included Precise", "Filter: ", water), more.subList(2, 6));
    }

    /**
     * Sets the static modifier flags the tooltip reads, calls the item's tooltip method into a
     * fresh list, and clears both flags in finally even if it throws; they go back to false, not
     * to their earlier values.
     */
    static List<String> tooltip(ItemStack cell, boolean ctrl, boolean shift) {
        var lines = new ArrayList<String>();
        GuiScreen.ctrlKeyDown = ctrl;
        GuiScreen.shiftKeyDown = shift;
        try {
            cell.func_77973_b().func_77624_a(cell, Launch.getPlayer(), lines, false);
        } finally {
            GuiScreen.ctrlKeyDown = GuiScreen.shiftKeyDown = false;
        }
        return lines;
    }

    @Test
    void sneakUseTakesOnlyAnEmptyCellApart() {
        var cellItem = item("ItemFluidStorageCell");
        var upgrade = item("ItemQuantumStorageUpgrade");
        var player = Launch.getPlayer();
        // A damage 2 cell given 1 mB of water so it is not empty.
        var full = new ItemStack(cellItem, 1, 2);
        inv(full).injectItems(fluid("water", 1), Actionable.MODULATE, null);
        final int slot = player.field_71071_by.field_70461_c;
        player.func_70095_a(true);
        try {
            player.field_71071_by.func_70299_a(slot, full);
            cellItem.func_77659_a(full, Launch.getWorld(), player);
            // A cell holding anything is left in the slot as it was.
            assertSame(full, player.field_71071_by.func_70448_g());
            // The container item of even a filled cell is a housing.
            assertSame(item("ItemFluidCellHousing"), cellItem.getContainerItem(full).func_77973_b());

            var empty = new ItemStack(cellItem, 1, 2);
            ((ItemFluidStorageCell) cellItem).getUpgradesInventory(empty).func_70299_a(1, new ItemStack(upgrade, 1, 5));
            player.field_71071_by.func_70299_a(slot, empty);
            cellItem.func_77659_a(empty, Launch.getWorld(), player);
            // The cell is gone, replaced by a component of the same damage 2, a damage 0 housing
            // and the returned upgrade.
            assertEquals(0, count(player, cellItem, 2));
            assertEquals(1, count(player, item("ItemFluidStorageComponent"), 2));
            assertEquals(1, count(player, item("ItemFluidCellHousing"), 0));
            assertEquals(1, count(player, upgrade, 5));
        } finally {
            player.func_70095_a(false);
            player.field_71071_by.func_70299_a(slot, null);
        }
    }

    /** Counts and takes away the player's stacks of the item and damage. */
    static int count(EntityPlayerMP player, Item item, int damage) {
        int n = 0;
        // A slot matches only on the same item instance and damage; its whole stack size is added
        // and the slot emptied, so a second count of the same item returns 0.
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            var s = player.field_71071_by.func_70301_a(i);
            if (s != null && s.func_77973_b() == item && s.func_77960_j() == damage) {
                n += s.field_77994_a;
                player.field_71071_by.func_70299_a(i, null);
            }
        }
        return n;
    }
}
