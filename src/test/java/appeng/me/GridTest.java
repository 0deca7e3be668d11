/*
 * Checks that quantum storages placed side by side form one grid sharing its storage caches, that
 * removing the middle block splits them into two grids each seeing only its own contents, and that
 * placing the dropped block back joins them again. Counts come from the item monitor's storage
 * list of whichever tile is asked.
 */
package appeng.me;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.storage.data.IAEItemStack;
import appeng.me.cache.GridStorageCache;
import appeng.tile.storage.QuantumStorageTest;
import appeng.tile.storage.TileQuantumStorage;
import appeng.util.item.AEItemStack;
import appeng.util.item.AEItemStackType;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import org.junit.jupiter.api.Test;

/** Network tiles next to each other share one grid and its storage caches. */
class GridTest {

    static GridStorageCache storage(TileQuantumStorage t) {
        return (GridStorageCache) t.getProxy().getStorage();
    }

    static long count(TileQuantumStorage t, IAEItemStack what) {
        IAEItemStack s = storage(t).getMEMonitor(AEItemStackType.ITEM_STACK_TYPE).getStorageList().findPrecise(what);
        // An absent stack counts as 0 instead of failing on a null.
        return s == null ? 0 : s.getStackSize();
    }

    @Test
    void breakingTheMiddleSplitsAndReplacingRejoins() {
        TileQuantumStorage a = QuantumStorageTest.place(1100, 10, 1100, "itemsUpgrade");
        QuantumStorageTest.place(1101, 10, 1100, "itemsUpgrade", "fluidsUpgrade");
        TileQuantumStorage c = QuantumStorageTest.place(1102, 10, 1100, "itemsUpgrade");
        // Priority 1 beats a's default, so the gold injected lands in c; a still sees it through
        // the shared grid.
        c.setPriority(1);
        var gold = AEItemStack.create(new ItemStack(Items.field_151043_k, 5));
        assertNull(storage(c).getMEMonitor(AEItemStackType.ITEM_STACK_TYPE).injectItems(gold, Actionable.MODULATE, null));
        assertEquals(5, count(a, gold));

        var world = Launch.getWorld();
        var player = Launch.getPlayer();
        var block = world.func_147439_a(1101, 10, 1100);
        // The entity list size before the break marks the index where the dropped item will
        // appear.
        int before = world.field_72996_f.size();
        // Removal followed by harvest, as a player break does; afterwards the tile is gone.
        assertTrue(block.removedByPlayer(world, player, 1101, 10, 1100, true));
        block.func_149636_a(world, player, 1101, 10, 1100, 0);
        assertNull(world.func_147438_o(1101, 10, 1100));
        assertNotSame(a.getProxy().getGrid(), c.getProxy().getGrid());
        // a seeing 0 while c keeps 5 confirms the gold was stored in c.
        assertEquals(0, count(a, gold));
        assertEquals(5, count(c, gold));

        // The new entity at index before is the dropped block, placed back by the same path a
        // player uses.
        ItemStack drop = ((EntityItem) world.field_72996_f.get(before)).func_92059_d();
        assertEquals(before + 1, world.field_72996_f.size());
        QuantumStorageTest.placeStack(drop, 1101, 10, 1100);
        assertSame(a.getProxy().getGrid(), c.getProxy().getGrid());
        assertEquals(5, count(a, gold));
    }
}
