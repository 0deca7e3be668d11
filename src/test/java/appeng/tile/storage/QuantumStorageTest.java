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
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import thaumcraft.api.aspects.Aspect;

/** Job 5: the quantum storage block placed from its item with upgrade flags. */
public class QuantumStorageTest {
    private static final BaseActionSource SRC = new BaseActionSource();

    /** Places a quantum storage as a player does, from an item whose NBT holds the given flags. */
    public static TileQuantumStorage place(int x, int y, int z, String... upgrades) {
        Launch.start();
        ItemStack is = Api.INSTANCE.definitions().blocks().quantumStorage().maybeStack(1).get();
        NBTTagCompound tag = new NBTTagCompound();
        for (String u : upgrades) {
            tag.func_74757_a(u, true);
        }
        is.func_77982_d(tag);
        return placeStack(is, x, y, z);
    }

    public static TileQuantumStorage placeStack(ItemStack is, int x, int y, int z) {
        var w = Launch.getWorld();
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
        assertNull(items.injectItems(iron, Actionable.MODULATE, SRC));
        assertNull(fluids.injectItems(AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 4000)), Actionable.MODULATE, SRC));
        var manaFluid = AEFluidStack.create(new FluidStack(FluidRegistry.getFluid("me_mana"), 100));
        assertEquals(100, fluids.injectItems(manaFluid, Actionable.MODULATE, SRC).getStackSize());
        var mana = cache.getMEMonitor(AEManaStackType.MANA_STACK_TYPE);
        assertEquals(50, mana.injectItems(AEManaStack.create(50), Actionable.MODULATE, SRC).getStackSize());
        assertEquals(0, ((IManaStorageGrid) tile.getProxy().getGrid().getCache(IManaStorageGrid.class)).insertMana(50, false));
        var ess = cache.getMEMonitor(AEEssentiaStackType.ESSENTIA_STACK_TYPE);
        assertEquals(8, ess.injectItems(AEEssentiaStack.create(Aspect.FIRE, 8), Actionable.MODULATE, SRC).getStackSize());
        assertEquals(64, items.getStorageList().findPrecise(iron).getStackSize());

        tile.setPriority(7);
        NBTTagCompound saved = new NBTTagCompound();
        tile.func_145841_b(saved);
        TileQuantumStorage loaded = new TileQuantumStorage();
        loaded.func_145839_a(saved);
        assertEquals(7, loaded.getPriority());
        assertEquals(4000, loaded.getCellArray(AEFluidStackType.FLUID_STACK_TYPE).get(0).getAvailableItem(AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 1)), 0).getStackSize());
        var loadedItems = loaded.getCellArray(AEItemStackType.ITEM_STACK_TYPE).get(0);
        assertEquals(64, loadedItems.getAvailableItem(iron, 0).getStackSize());
        assertTrue(loadedItems.canAccept(iron));
        assertFalse(loaded.getCellArray(AEManaStackType.MANA_STACK_TYPE).get(0).canAccept(AEManaStack.create(1)));

        // Broken and placed again, the dropped item brings back its contents and priority.
        var w = Launch.getWorld();
        var block = w.func_147439_a(500, 10, 500);
        int before = w.field_72996_f.size();
        assertTrue(block.removedByPlayer(w, Launch.getPlayer(), 500, 10, 500, true));
        block.func_149636_a(w, Launch.getPlayer(), 500, 10, 500, 0);
        TileQuantumStorage again = placeStack(((EntityItem) w.field_72996_f.get(before)).func_92059_d(), 500, 10, 500);
        assertEquals(7, again.getPriority());
        assertEquals(64, again.getCellArray(AEItemStackType.ITEM_STACK_TYPE).get(0).getAvailableItem(iron, 0).getStackSize());
    }
}
