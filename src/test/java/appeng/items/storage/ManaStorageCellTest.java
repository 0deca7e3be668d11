/*
 * Checks the mana storage cell through the cell registry: a tier-one cell with a fixed capacity
 * whose amount is kept under a "mana" key in the stack's tag, a creative tier that reports fixed
 * values and leaves its stack untouched, and use with the player flag set, which yields a
 * component only for an empty, non-creative cell. Helpers come from the fluid cell test.
 */
package appeng.items.storage;

import static appeng.items.storage.FluidStorageCellTest.count;
import static appeng.items.storage.FluidStorageCellTest.item;
import static appeng.items.storage.FluidStorageCellTest.tooltip;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.data.IAEManaStack;
import appeng.me.storage.ManaCellInventoryHandler;
import appeng.util.item.AEManaStack;
import appeng.util.item.AEManaStackType;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import org.junit.jupiter.api.Test;

/** Job 4: the mana storage cell through the cell registry, its creative tier, tooltip and disassembly. */
class ManaStorageCellTest {

    static IMEInventoryHandler<IAEManaStack> inv(ItemStack cell) {
        return AEApi.instance().registries().cell().getCellInventory(cell, null, AEManaStackType.MANA_STACK_TYPE);
    }

    @Test
    void tierOneCellStoresManaUpToItsCapacity() {
        var cell = new ItemStack(item("ItemManaStorageCell"), 1, 0);
        final var inv = inv(cell);
        // The damage 0 capacity is 10,000,000 per the tooltip: 4,000,000 go in, then only
        // 6,000,000 of 7,000,000 fit and 1,000,000 comes back.
        assertNull(inv.injectItems(AEManaStack.create(4_000_000), Actionable.MODULATE, null));
        assertEquals(1_000_000, inv.injectItems(AEManaStack.create(7_000_000), Actionable.MODULATE, null).getStackSize());
        assertEquals(2_000_000, inv.extractItems(AEManaStack.create(2_000_000), Actionable.MODULATE, null).getStackSize());
        // After 2,000,000 is taken out, the "mana" long in the stack's tag holds 8,000,000.
        assertEquals(8_000_000, cell.func_77978_p().func_74763_f("mana"));

        final var again = (ManaCellInventoryHandler) inv(cell);
        assertEquals(8_000_000, again.getManaStored());
        assertEquals(2, again.getStatusForCell());
        assertEquals(List.of("Mana: 8,000,000 of 10,000,000"), tooltip(cell, false, false));
        // Asking for 9,000,000 drains only the 8,000,000 held, and the emptied cell drops its
        // "mana" key rather than storing zero.
        assertEquals(8_000_000, again.extractMana(9_000_000, false));
        assertFalse(cell.func_77978_p().func_74764_b("mana"));
        // With nothing stored the handler reports no stack and an empty list, not a zero-sized
        // entry.
        assertNull(inv(cell).getAvailableItem(AEManaStack.create(1), 0));
        assertTrue(inv(cell).getAvailableItems(AEManaStackType.MANA_STACK_TYPE.createList(), 0).isEmpty());
    }

    @Test
    void creativeCellNeverChanges() {
        var cell = new ItemStack(item("ItemManaStorageCell"), 1, 4);
        final var inv = (ManaCellInventoryHandler) inv(cell);
        // Long.MAX_VALUE / 2 in and out both succeed in full, yet the stored amount reads as
        // Integer.MAX_VALUE.
        assertNull(inv.injectItems(AEManaStack.create(Long.MAX_VALUE / 2), Actionable.MODULATE, null));
        assertEquals(Long.MAX_VALUE / 2, inv.extractMana(Long.MAX_VALUE / 2, false));
        assertEquals(Integer.MAX_VALUE, inv.getManaStored());
        assertTrue(cell.func_77978_p().func_82582_d());
        assertEquals(List.of("Holds endless mana"), tooltip(cell, false, false));
    }

    @Test
    void sneakUseTurnsAnEmptyCellIntoItsComponent() {
        var cellItem = item("ItemManaStorageCell");
        var player = Launch.getPlayer();
        var full = new ItemStack(cellItem, 1, 2);
        inv(full).injectItems(AEManaStack.create(1), Actionable.MODULATE, null);
        player.func_70095_a(true);
        try {
            // The use call returns the resulting stack; a cell holding even 1 mana comes back
            // unchanged.
            assertSame(full, cellItem.func_77659_a(full, Launch.getWorld(), player));
            var creative = new ItemStack(cellItem, 1, 4);
            // The creative cell is never dismantled either, so no housing appears.
            assertSame(creative, cellItem.func_77659_a(creative, Launch.getWorld(), player));
            assertEquals(0, count(player, item("ItemManaCellHousing"), 0));

            // An empty damage 2 cell comes back as a damage 2 component, with the housing put in
            // the inventory.
            var part = cellItem.func_77659_a(new ItemStack(cellItem, 1, 2), Launch.getWorld(), player);
            assertSame(item("ItemManaStorageComponent"), part.func_77973_b());
            assertEquals(2, part.func_77960_j());
            assertEquals(1, count(player, item("ItemManaCellHousing"), 0));
        } finally {
            // Only the flag needs resetting, as count already removed the housing and no slot was
            // written.
            player.func_70095_a(false);
        }
    }
}
