/*
 * Tests the mana network cache over several mana stores on one grid: quantum storages with the
 * mana upgrade and mana cells in a chest. Inserts go to the highest priority store first and
 * extracts, as the numbers show, drain the lowest first; the grid's mana monitor holds changes
 * back and posts one summed change per tick. The second test registers a proxy cell handler in the
 * public registry whose cells wrap one real mana cell behind a switchable access restriction, and
 * removes it again in finally through reflection.
 */
package appeng.me.cache;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.AEApi;
import appeng.api.config.AccessRestriction;
import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.networking.storage.IBaseMonitor;
import appeng.api.networking.storage.IManaStorageGrid;
import appeng.api.storage.ICellHandler;
import appeng.api.storage.IMEInventoryHandler;
import appeng.api.storage.IMEMonitorHandlerReceiver;
import appeng.api.storage.IManaStorage;
import appeng.api.storage.data.IAEManaStack;
import appeng.me.Grid;
import appeng.me.storage.MEInventoryHandler;
import appeng.tile.storage.QuantumStorageTest;
import appeng.tile.storage.TileQuantumStorage;
import appeng.util.item.AEManaStack;
import appeng.util.item.AEManaStackType;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import org.junit.jupiter.api.Test;

/** Job 6: the mana network over several mana storages. */
class ManaNetworkTest {

    static IManaStorage mana(TileQuantumStorage t) {
        // The quantum storage's mana cell array has its handler at index 0, which the cast treats
        // as an IManaStorage.
        return mana(t.getCellArray(AEManaStackType.MANA_STACK_TYPE).get(0));
    }

    static IManaStorage mana(IMEInventoryHandler<?> h) {
        return (IManaStorage) h;
    }

    @Test
    void priorityOrderAndOnePostPerTick() {
        TileQuantumStorage high = QuantumStorageTest.place(600, 10, 600, "manaUpgrade");
        TileQuantumStorage low = QuantumStorageTest.place(601, 10, 600, "manaUpgrade");
        high.setPriority(5);
        low.setPriority(1);
        assertSame(high.getProxy().getGrid(), low.getProxy().getGrid());
        // 200 goes straight into low's handler before the listener exists, so it never shows in
        // posted.
        mana(low).insertMana(200, false);

        var grid = high.getProxy().getGrid();
        IManaStorageGrid net = grid.getCache(IManaStorageGrid.class);
        List<Long> posted = new ArrayList<>();
        ((GridStorageCache) high.getProxy().getStorage()).getMEMonitor(AEManaStackType.MANA_STACK_TYPE).addListener(new IMEMonitorHandlerReceiver<>() {
            public boolean isValid(Object token) { return true; }
            public void postChange(IBaseMonitor<IAEManaStack> m, Iterable<IAEManaStack> change, BaseActionSource src) {
                change.forEach(s -> posted.add(s.getStackSize()));
            }
            public void onListUpdate() {}
        }, null);

        // All 1,000 go to high at priority 5 and none to low.
        assertEquals(1000, net.insertMana(1000, false));
        assertEquals(1000, mana(high).getManaStored());
        // Of the 300 taken, low's 200 go first and 100 come from high, leaving 900.
        assertEquals(300, net.extractMana(300, false));
        assertEquals(0, mana(low).getManaStored());
        assertEquals(900, mana(high).getManaStored());
        assertEquals(900, net.getManaStored());
        // Nothing is posted while the changes happen.
        assertTrue(posted.isEmpty());
        Launch.tick();
        // The tick posts one entry of 700, the net of +1,000 and −300.
        assertEquals(List.of(700L), posted);

        // A mana cell put into a chest already on the grid reaches the mana network through the cell array event.
        var world = Launch.getWorld();
        var player = Launch.getPlayer();
        ItemStack chest = AEApi.instance().definitions().blocks().chest().maybeStack(1).get();
        // The chest at 602 sits next to low at 601, so it joins the same grid.
        chest.func_77973_b().func_77648_a(chest, player, world, 602, 10, 600, 1, 0, 0, 0);
        assertEquals(900, net.getManaStored());
        ItemStack cell = new ItemStack((Item) Item.field_150901_e.func_82594_a("appliedenergistics2:ItemManaStorageCell"));
        AEApi.instance().registries().cell().getCellInventory(cell, null, AEManaStackType.MANA_STACK_TYPE).injectItems(AEManaStack.create(100), Actionable.MODULATE, null);
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, cell);
        // Activating the chest with the filled cell in hand puts it in, and its 100 mana raise the
        // total to 1,000.
        assertTrue(world.func_147439_a(602, 10, 600).func_149727_a(world, 602, 10, 600, player, 1, 0, 0, 0));
        assertEquals(1000, net.getManaStored());
        assertEquals(50, net.insertMana(50, false));
        assertEquals(50, net.extractMana(50, false));
        // The 50 inserted went to high and the 50 extracted came from elsewhere, so high reads
        // 950.
        assertEquals(950, mana(high).getManaStored());
        Launch.tick();
        // Still one entry: the tick after an insert and extract of 50 posted nothing new.
        assertEquals(1, posted.size());

        // A priority changed on the running grid takes effect at once.
        low.setPriority(9);
        // low is now the highest priority at 9, so all 20 go to it.
        assertEquals(20, net.insertMana(20, false));
        assertEquals(20, mana(low).getManaStored());
    }

    @Test
    @SuppressWarnings("unchecked")
    void accessRestrictionsHold() throws Exception {
        // Another mod's cells, through the public cell registry: this test registers its own handler, whose storage is
        // read-only, then write-only; such a cell sits in a chest next to a plain mana storage. The handler is removed
        // again afterwards.
        Launch.start();
        ItemStack real = new ItemStack((Item) Item.field_150901_e.func_82594_a("appliedenergistics2:ItemManaStorageCell"));
        ICellHandler manaCells = AEApi.instance().registries().cell().getHandler(real);
        Item marker = new Item();
        // A one-element array lets the proxy's anonymous handler read a value the test switches to
        // WRITE later.
        AccessRestriction[] access = {AccessRestriction.READ};
        // isCell matches only the marker item; getCellInventory ignores its arguments and wraps
        // the real cell's inventory in a handler whose access comes from the array; every other
        // call goes to the real mana handler, so every marker cell is backed by the one real
        // stack.
        ICellHandler handler = (ICellHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ICellHandler.class}, (proxy, method, args) -> switch (method.getName()) {
                    case "isCell" -> ((ItemStack) args[0]).func_77973_b() == marker;
                    case "getCellInventory" -> new MEInventoryHandler<>(manaCells.getCellInventory(real, null, AEManaStackType.MANA_STACK_TYPE), AEManaStackType.MANA_STACK_TYPE) {
                        public AccessRestriction getAccess() { return access[0]; }
                    };
                    default -> method.invoke(manaCells, args);
                });
        AEApi.instance().registries().cell().addCellHandler(handler);
        try {
            // Puts 500 into the real stack, which the marker cell will show.
            mana((IMEInventoryHandler<?>) manaCells.getCellInventory(real, null, AEManaStackType.MANA_STACK_TYPE)).insertMana(500, false);

            TileQuantumStorage plain = QuantumStorageTest.place(610, 10, 600, "manaUpgrade");
            plain.setPriority(-1); // the cell comes first for inserts
            var world = Launch.getWorld();
            var player = Launch.getPlayer();
            ItemStack chest = AEApi.instance().definitions().blocks().chest().maybeStack(1).get();
            chest.func_77973_b().func_77648_a(chest, player, world, 611, 10, 600, 1, 0, 0, 0);
            player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, new ItemStack(marker));
            // The chest at 611 sits next to plain at 610; activating it with the marker in hand
            // inserts the marker cell.
            assertTrue(world.func_147439_a(611, 10, 600).func_149727_a(world, 611, 10, 600, player, 1, 0, 0, 0));
            IManaStorageGrid net = plain.getProxy().getGrid().getCache(IManaStorageGrid.class);

            // Under READ the cell's 500 is visible and plain is empty.
            assertEquals(500, net.getManaStored());
            // The READ cell refuses inserts, so the 100 go to plain despite its lower priority.
            assertEquals(100, net.insertMana(100, false));
            assertEquals(100, mana(plain).getManaStored());
            // All 550 come out of the 600 held across both stores, leaving 50.
            assertEquals(550, net.extractMana(550, false));

            access[0] = AccessRestriction.WRITE;
            // The split of the remaining 50 is read from the real stack rather than assumed.
            long inCell = mana((IMEInventoryHandler<?>) manaCells.getCellInventory(real, null, AEManaStackType.MANA_STACK_TYPE)).getManaStored();
            // Under WRITE the cell's mana is hidden, so the network sees only plain's share of the
            // 50, and an extract of 1,000 takes just that while the cell keeps its mana.
            assertEquals(50 - inCell, net.getManaStored());
            assertEquals(50 - inCell, net.extractMana(1000, false));
            assertEquals(inCell, mana((IMEInventoryHandler<?>) manaCells.getCellInventory(real, null, AEManaStackType.MANA_STACK_TYPE)).getManaStored());
            // The write-only cell accepts inserts, so all 30 go in.
            assertEquals(30, net.insertMana(30, false));
        } finally {
            ((List<ICellHandler>) field(AEApi.instance().registries().cell(), "handlers")).removeIf(h -> h == handler);
        }
    }

    static Object field(Object o, String name) throws ReflectiveOperationException {
        // Looks only at fields declared on the object's own runtime class, not inherited ones, and
        // lifts access checks before reading.
        var f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
