package appeng.me;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.storage.data.IAEItemStack;
import appeng.me.cache.GridStorageCache;
import appeng.tile.storage.QuantumStorageTest;
import appeng.tile.storage.TileChest;
import appeng.tile.storage.TileQuantumStorage;
import appeng.util.item.AEFluidStack;
import appeng.util.item.AEFluidStackType;
import appeng.util.item.AEItemStack;
import appeng.util.item.AEItemStackType;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;

/** Network tiles next to each other share one grid and its storage caches. */
class GridTest {

    static GridStorageCache storage(TileQuantumStorage t) {
        return (GridStorageCache) t.getProxy().getStorage();
    }

    static long count(TileQuantumStorage t, IAEItemStack what) {
        IAEItemStack s = storage(t).getMEMonitor(AEItemStackType.ITEM_STACK_TYPE).getStorageList().findPrecise(what);
        return s == null ? 0 : s.getStackSize();
    }

    @Test
    void chestWithFluidCellIsCellProvider() {
        TileQuantumStorage qs = QuantumStorageTest.place(1000, 10, 1000, "itemsUpgrade");
        var world = Launch.getWorld();
        var player = Launch.getPlayer();
        ItemStack chest = AEApi.instance().definitions().blocks().chest().maybeStack(1).get();
        chest.func_77973_b().func_77648_a(chest, player, world, 1001, 10, 1000, 1, 0, 0, 0);
        TileChest tile = (TileChest) world.func_147438_o(1001, 10, 1000);
        var fluids = storage(qs).getMEMonitor(AEFluidStackType.FLUID_STACK_TYPE);
        assertTrue(fluids.getStorageList().isEmpty());

        ItemStack cell = new ItemStack((Item) Item.field_150901_e.func_82594_a("appliedenergistics2:ItemFluidStorageCell"));
        var water = AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 1000));
        AEApi.instance().registries().cell().getCellInventory(cell, null, AEFluidStackType.FLUID_STACK_TYPE).injectItems(water, Actionable.MODULATE, null);
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, cell);
        assertTrue(world.func_147439_a(1001, 10, 1000).func_149727_a(world, 1001, 10, 1000, player, 1, 0, 0, 0));

        assertTrue(storage(qs).getActiveCellProviders().contains(tile));
        assertEquals(1000, fluids.getStorageList().findPrecise(water).getStackSize());
    }

    @Test
    void breakingTheMiddleSplitsAndReplacingRejoins() {
        TileQuantumStorage a = QuantumStorageTest.place(1100, 10, 1100, "itemsUpgrade");
        QuantumStorageTest.place(1101, 10, 1100, "itemsUpgrade", "fluidsUpgrade");
        TileQuantumStorage c = QuantumStorageTest.place(1102, 10, 1100, "itemsUpgrade");
        c.setPriority(1);
        var gold = AEItemStack.create(new ItemStack(Items.field_151043_k, 5));
        assertNull(storage(c).getMEMonitor(AEItemStackType.ITEM_STACK_TYPE).injectItems(gold, Actionable.MODULATE, null));
        assertEquals(5, count(a, gold));

        var world = Launch.getWorld();
        var player = Launch.getPlayer();
        var block = world.func_147439_a(1101, 10, 1100);
        int before = world.field_72996_f.size();
        assertTrue(block.removedByPlayer(world, player, 1101, 10, 1100, true));
        block.func_149636_a(world, player, 1101, 10, 1100, 0);
        assertNull(world.func_147438_o(1101, 10, 1100));
        assertNotSame(a.getProxy().getGrid(), c.getProxy().getGrid());
        assertEquals(0, count(a, gold));
        assertEquals(5, count(c, gold));

        ItemStack drop = ((EntityItem) world.field_72996_f.get(before)).func_92059_d();
        assertEquals(before + 1, world.field_72996_f.size());
        TileQuantumStorage b = QuantumStorageTest.placeStack(drop, 1101, 10, 1100);
        assertSame(a.getProxy().getGrid(), c.getProxy().getGrid());
        assertEquals(5, count(a, gold));
        assertFalse(b.getCellArray(AEFluidStackType.FLUID_STACK_TYPE).get(0).canAccept(AEFluidStack.create(new FluidStack(FluidRegistry.getFluid("me_mana"), 1))));
        assertTrue(b.getCellArray(AEFluidStackType.FLUID_STACK_TYPE).get(0).canAccept(AEFluidStack.create(new FluidStack(FluidRegistry.LAVA, 1))));
    }
}
