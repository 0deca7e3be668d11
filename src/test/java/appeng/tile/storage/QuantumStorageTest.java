/*
 * Covers the quantum storage block: it is placed the way a player places it, from an item whose
 * tag carries boolean upgrade flags, and those flags decide which stack types its per-type cell
 * arrays accept. The public place and placeStack helpers are shared with the grid and mana network
 * tests. The tests check that only enabled kinds are stored, that contents and priority survive a
 * tag save and load as well as breaking and re-placing the block, and that an upgrade used on a
 * placed block installs its kind once.
 */
package appeng.tile.storage;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.networking.storage.IManaStorageGrid;
import appeng.core.api.Api;
import appeng.me.cache.GridStorageCache;
import appeng.util.item.AEEssentiaStack;
import appeng.util.item.AEEssentiaStackType;
import appeng.util.item.AEFluidStack;
import appeng.util.item.AEFluidStackType;
import appeng.util.item.AEItemStack;
import appeng.util.item.AEItemStackType;
import appeng.util.item.AEManaStack;
import appeng.util.item.AEManaStackType;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import thaumcraft.api.aspects.Aspect;

/** Job 5: the quantum storage block placed from its item with upgrade flags. */
public class QuantumStorageTest {
    /**
     * One action source shared by every injection in this class.
     */
    private static final BaseActionSource SRC = new BaseActionSource();

    /** Places a quantum storage as a player does, from an item whose NBT holds the given flags. */
    public static TileQuantumStorage place(int x, int y, int z, String... upgrades) {
        // Starts the harness here, since place is often the first call in a test.
        Launch.start();
        ItemStack is = Api.INSTANCE.definitions().blocks().quantumStorage().maybeStack(1).get();
        NBTTagCompound tag = new NBTTagCompound();
        for (String u : upgrades) {
            // Each named flag is stored as boolean true and the others are left absent; with none
            // at all the block refuses items, as the second test shows.
            tag.func_74757_a(u, true);
        }
        is.func_77982_d(tag);
        return placeStack(is, x, y, z);
    }

    public static TileQuantumStorage placeStack(ItemStack is, int x, int y, int z) {
        var w = Launch.getWorld();
        // The item is used on the target position with side 1 and must report success; the tile
        // read back is cast to the quantum storage type.
        assertTrue(is.func_77973_b().func_77648_a(is, Launch.getPlayer(), w, x, y, z, 1, 0, 0, 0));
        return (TileQuantumStorage) w.func_147438_o(x, y, z);
    }

    @Test
    void itemAndFluidUpgradesStoreOnlyThoseKinds() {
        TileQuantumStorage tile = place(500, 10, 500, "itemsUpgrade", "fluidsUpgrade");
        GridStorageCache cache = (GridStorageCache) tile.getProxy().getStorage();
        var items = cache.getMEMonitor(AEItemStackType.ITEM_STACK_TYPE);
        var fluids = cache.getMEMonitor(AEFluidStackType.FLUID_STACK_TYPE);
        var iron = AEItemStack.create(new ItemStack(Items.field_151042_j, 64));
        // Both enabled kinds are accepted whole.
        assertNull(items.injectItems(iron, Actionable.MODULATE, SRC));
        assertNull(fluids.injectItems(AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 4000)), Actionable.MODULATE, SRC));
        var manaFluid = AEFluidStack.create(new FluidStack(FluidRegistry.getFluid("me_mana"), 100));
        // The fluid monitor refuses the me_mana fluid even though fluids are enabled.
        assertEquals(100, fluids.injectItems(manaFluid, Actionable.MODULATE, SRC).getStackSize());
        var mana = cache.getMEMonitor(AEManaStackType.MANA_STACK_TYPE);
        // Without the mana upgrade, 50 comes back, the mana network takes 0, and all 8 essentia
        // are returned.
        assertEquals(50, mana.injectItems(AEManaStack.create(50), Actionable.MODULATE, SRC).getStackSize());
        assertEquals(0, ((IManaStorageGrid) tile.getProxy().getGrid().getCache(IManaStorageGrid.class)).insertMana(50, false));
        var ess = cache.getMEMonitor(AEEssentiaStackType.ESSENTIA_STACK_TYPE);
        assertEquals(8, ess.injectItems(AEEssentiaStack.create(Aspect.FIRE, 8), Actionable.MODULATE, SRC).getStackSize());
        assertEquals(64, items.getStorageList().findPrecise(iron).getStackSize());

        tile.setPriority(7);
        NBTTagCompound saved = new NBTTagCompound();
        // The tile is written to a fresh compound and read into a new tile in no world, so the tag
        // alone carries the priority and contents.
        tile.func_145841_b(saved);
        TileQuantumStorage loaded = new TileQuantumStorage();
        loaded.func_145839_a(saved);
        assertEquals(7, loaded.getPriority());
        assertEquals(4000, loaded.getCellArray(AEFluidStackType.FLUID_STACK_TYPE).get(0).getAvailableItem(AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 1)), 0).getStackSize());
        var loadedItems = loaded.getCellArray(AEItemStackType.ITEM_STACK_TYPE).get(0);
        assertEquals(64, loadedItems.getAvailableItem(iron, 0).getStackSize());
        assertTrue(loadedItems.canAccept(iron));
        // The mana array still has a handler at index 0; it only refuses mana.
        assertFalse(loaded.getCellArray(AEManaStackType.MANA_STACK_TYPE).get(0).canAccept(AEManaStack.create(1)));

        // Broken and placed again, the dropped item brings back its contents and priority.
        var w = Launch.getWorld();
        var block = w.func_147439_a(500, 10, 500);
        // Break and harvest; the dropped item at index before restores priority 7 and the 64 iron.
        int before = w.field_72996_f.size();
        assertTrue(block.removedByPlayer(w, Launch.getPlayer(), 500, 10, 500, true));
        block.func_149636_a(w, Launch.getPlayer(), 500, 10, 500, 0);
        TileQuantumStorage again = placeStack(((EntityItem) w.field_72996_f.get(before)).func_92059_d(), 500, 10, 500);
        assertEquals(7, again.getPriority());
        assertEquals(64, again.getCellArray(AEItemStackType.ITEM_STACK_TYPE).get(0).getAvailableItem(iron, 0).getStackSize());
    }

    @Test
    void upgradeUsedOnThePlacedBlockInstallsItsKind() {
        TileQuantumStorage tile = place(510, 10, 500);
        var p = Launch.getPlayer();
        var w = Launch.getWorld();
        var items = ((GridStorageCache) tile.getProxy().getStorage()).getMEMonitor(AEItemStackType.ITEM_STACK_TYPE);
        var diamonds = AEItemStack.create(new ItemStack(Items.field_151045_i, 5));
        // With no upgrades, all 5 diamonds are refused.
        assertEquals(5, items.injectItems(diamonds, Actionable.MODULATE, SRC).getStackSize());

        Item upgrade = (Item) Item.field_150901_e.func_82594_a("appliedenergistics2:ItemQuantumStorageUpgrade");
        // Metas 0 and 1 are used in turn on the block; each use succeeds and empties the hand, and
        // together they enable items and fluids.
        for (int meta : new int[] {0, 1}) {
            p.field_71071_by.func_70299_a(p.field_71071_by.field_70461_c, new ItemStack(upgrade, 1, meta));
            assertTrue(w.func_147439_a(510, 10, 500).func_149727_a(w, 510, 10, 500, p, 1, 0, 0, 0));
            assertNull(p.func_70694_bm());
        }
        // Now the same 5 diamonds go in.
        assertNull(items.injectItems(diamonds, Actionable.MODULATE, SRC));
        var water = AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 1000));
        var fluids = ((GridStorageCache) tile.getProxy().getStorage()).getMEMonitor(AEFluidStackType.FLUID_STACK_TYPE);
        assertNull(fluids.injectItems(water, Actionable.MODULATE, SRC));
        // Installed already: the upgrade stays in the hand.
        p.field_71071_by.func_70299_a(p.field_71071_by.field_70461_c, new ItemStack(upgrade, 1, 0));
        // The activation result is not checked; what matters is that the upgrade stays in hand
        // once its kind is installed.
        w.func_147439_a(510, 10, 500).func_149727_a(w, 510, 10, 500, p, 1, 0, 0, 0);
        assertNotNull(p.func_70694_bm());

        int before = w.field_72996_f.size();
        w.func_147439_a(510, 10, 500).removedByPlayer(w, p, 510, 10, 500, true);
        w.func_147439_a(510, 10, 500).func_149636_a(w, p, 510, 10, 500, 0);
        // The re-placed block keeps the upgrades it got by use, since it still holds 5 diamonds
        // and 1,000 mB of water.
        TileQuantumStorage again = placeStack(((EntityItem) w.field_72996_f.get(before)).func_92059_d(), 510, 10, 500);
        assertEquals(5, again.getCellArray(AEItemStackType.ITEM_STACK_TYPE).get(0).getAvailableItem(diamonds, 0).getStackSize());
        assertEquals(1000, again.getCellArray(AEFluidStackType.FLUID_STACK_TYPE).get(0).getAvailableItem(water, 0).getStackSize());
    }
}
