/*
 * Exercises the essentia storage cell through the public cell registry, reusing the item lookup,
 * tooltip capture and inventory counting helpers from the fluid cell test. Every handler is
 * fetched anew from the same ItemStack, so a second handler seeing earlier changes shows that the
 * contents live on the stack itself. The tests cover the byte budget of a basic cell, its type cap
 * and partition filter, a creative tier that reports every aspect and is never changed, and taking
 * an empty cell apart into its component and housing.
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
import appeng.api.storage.data.IAEEssentiaStack;
import appeng.me.storage.EssentiaCellInventoryHandler;
import appeng.util.item.AEEssentiaStack;
import appeng.util.item.AEEssentiaStackType;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import org.junit.jupiter.api.Test;
import thaumcraft.api.aspects.Aspect;

/** Job 3: the essentia storage cell through the cell registry, its creative tier, tooltip and disassembly. */
class EssentiaStorageCellTest {

    /**
     * Passes a null save provider, so the handler works straight on the given stack; item() must
     * already have started the harness, which each test does by calling it first.
     */
    static IMEInventoryHandler<IAEEssentiaStack> inv(ItemStack cell) {
        return AEApi.instance().registries().cell().getCellInventory(cell, null, AEEssentiaStackType.ESSENTIA_STACK_TYPE);
    }

    static IAEEssentiaStack ess(Aspect aspect, long amount) {
        return AEEssentiaStack.create(aspect, amount);
    }

    @Test
    void oneKCellStoresAspectsUntilFull() {
        var cell = new ItemStack(item("ItemEssentiaStorageCell"), 1, 0);
        final var inv = inv(cell);
        // Null means all 5,000 air were taken.
        assertNull(inv.injectItems(ess(Aspect.AIR, 5_000), Actionable.MODULATE, null));
        // 1024 bytes of 8 essentia each, no per-type cost
        assertEquals(10_000 - 3_192, inv.injectItems(ess(Aspect.FIRE, 10_000), Actionable.MODULATE, null).getStackSize());
        assertEquals(1_000, inv.extractItems(ess(Aspect.AIR, 1_000), Actionable.MODULATE, null).getStackSize());

        final var again = (EssentiaCellInventoryHandler) inv(cell);
        assertEquals(4_000, again.getAvailableItem(ess(Aspect.AIR, 1), 0).getStackSize());
        assertEquals(3_192, again.getAvailableItem(ess(Aspect.FIRE, 1), 0).getStackSize());
        // After 1,000 air is taken out, 4,000 + 3,192 = 7,192 essentia at 8 per byte is exactly
        // 899 bytes; with ctrl held the tooltip lists each aspect under its shown name.
        assertEquals(List.of("899 of 1,024 Bytes Used", "2 of 12 Types", "  Aer: 4,000", "  Ignis: 3,192"),
                tooltip(cell, true, false));
    }

    @Test
    void typeLimitAndPartition() {
        var cell = new ItemStack(item("ItemEssentiaStorageCell"), 1, 1);
        // The order comes from the registry map's values; the test only needs thirteen distinct
        // aspects.
        var aspects = Aspect.aspects.values().toArray(new Aspect[0]);
        final var inv = inv(cell);
        for (int i = 0; i < 12; i++) {
            assertNull(inv.injectItems(ess(aspects[i], 1), Actionable.MODULATE, null));
        }
        // A thirteenth distinct aspect is refused whole and its single unit returned, while an
        // aspect already stored is still accepted.
        assertEquals(1, inv.injectItems(ess(aspects[12], 1), Actionable.MODULATE, null).getStackSize());
        assertNull(inv.injectItems(ess(aspects[0], 1), Actionable.MODULATE, null));

        var parted = new ItemStack(item("ItemEssentiaStorageCell"), 1, 1);
        ((ItemEssentiaStorageCell) parted.func_77973_b()).getConfigAEInventory(parted).putAEStackInSlot(0, ess(Aspect.WATER, 1));
        assertEquals(5, inv(parted).injectItems(ess(Aspect.FIRE, 5), Actionable.MODULATE, null).getStackSize());
        assertNull(inv(parted).injectItems(ess(Aspect.WATER, 5), Actionable.MODULATE, null));
        assertEquals(List.of("Filter: ", "Aqua"), tooltip(parted, false, true).subList(4, 6));
    }

    @Test
    void creativeCellNeverChanges() {
        // Damage 8 is the creative tier in this test.
        var cell = new ItemStack(item("ItemEssentiaStorageCell"), 1, 8);
        final var inv = inv(cell);
        assertNull(inv.injectItems(ess(Aspect.EARTH, 50), Actionable.MODULATE, null));
        assertEquals(70, inv.extractItems(ess(Aspect.ORDER, 70), Actionable.MODULATE, null).getStackSize());
        final var all = inv.getAvailableItems(AEEssentiaStackType.ESSENTIA_STACK_TYPE.createList(), 0);
        assertEquals(Aspect.aspects.size(), all.size());
        // Every registered aspect is reported at 1,000,000,000,000,000, whatever was injected or
        // extracted.
        assertEquals(1_000_000_000_000_000L, all.findPrecise(ess(Aspect.EARTH, 1)).getStackSize());
        assertTrue(cell.func_77978_p().func_82582_d());
        assertEquals(2, ((EssentiaCellInventoryHandler) inv).getStatusForCell());
        assertEquals(List.of("Holds every aspect without limit"), tooltip(cell, true, true));

        assertFalse(cell.func_77973_b().hasContainerItem(cell));
        var player = Launch.getPlayer();
        final int slot = player.field_71071_by.field_70461_c;
        // The player flag is set for the whole use and cleared in finally along with the slot, so
        // the shared player is left clean for other tests.
        player.func_70095_a(true);
        try {
            player.field_71071_by.func_70299_a(slot, cell);
            cell.func_77973_b().func_77659_a(cell, Launch.getWorld(), player);
            // Using the creative cell leaves the very same stack in the inventory: it is not taken
            // apart.
            assertSame(cell, player.field_71071_by.func_70448_g());
            // A damage 3 cell that was never filled; using it gives back a damage 3 component plus
            // a damage 0 housing.
            var empty = new ItemStack(cell.func_77973_b(), 1, 3);
            player.field_71071_by.func_70299_a(slot, empty);
            cell.func_77973_b().func_77659_a(empty, Launch.getWorld(), player);
            // count also removes the stacks it counts, so nothing lingers for later checks or
            // tests.
            assertEquals(1, count(player, item("ItemEssentiaStorageComponent"), 3));
            assertEquals(1, count(player, item("ItemEssentiaCellHousing"), 0));
        } finally {
            player.func_70095_a(false);
            player.field_71071_by.func_70299_a(slot, null);
        }
    }
}
