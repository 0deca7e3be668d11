package appeng.client.gui.implementations;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEStack;
import appeng.client.me.ItemRepo;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.tile.storage.TileChest;
import appeng.util.item.AEFluidStack;
import appeng.util.item.AEFluidStackType;
import appeng.util.item.AEManaStack;
import appeng.util.item.AEManaStackType;
import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;

/** Job 7: a chest with a water cell, next to a quantum storage with mana, opens the terminal. */
public class ChestTerminalTest {

    /** A chest holding a fluid cell with 1000 water at x, a quantum storage (items, mana) with 500 mana at x + 1; the chest used. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static TileChest network(int x) {
        Launch.start();
        var player = Launch.getPlayer();
        var world = Launch.getWorld();
        ItemStack cell = new ItemStack((Item) Item.field_150901_e.func_82594_a("appliedenergistics2:ItemFluidStorageCell"));
        AEApi.instance().registries().cell().getCellInventory(cell, null, AEFluidStackType.FLUID_STACK_TYPE)
                .injectItems(AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 1000)), Actionable.MODULATE, null);
        ItemStack quantum = AEApi.instance().definitions().blocks().quantumStorage().maybeStack(1).get();
        quantum.func_77982_d(new NBTTagCompound());
        quantum.func_77978_p().func_74757_a("manaUpgrade", true);
        quantum.func_77978_p().func_74757_a("itemsUpgrade", true);
        quantum.func_77973_b().func_77648_a(quantum, player, world, x + 1, 70, 900, 1, 0, 0, 0);
        ItemStack chest = AEApi.instance().definitions().blocks().chest().maybeStack(1).get();
        chest.func_77973_b().func_77648_a(chest, player, world, x, 70, 900, 1, 0, 0, 0);
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, cell);
        var block = world.func_147439_a(x, 70, 900);
        assertTrue(block.func_149727_a(world, x, 70, 900, player, 1, 0, 0, 0));
        TileChest tile = (TileChest) world.func_147438_o(x, 70, 900);
        ((IMEMonitor) tile.getMEMonitor(AEManaStackType.MANA_STACK_TYPE)).injectItems(AEManaStack.create(500), Actionable.MODULATE, new BaseActionSource());
        assertTrue(block.func_149727_a(world, x, 70, 900, player, 1, 0, 0, 0));
        return tile;
    }

    static long amount(ItemRepo repo, IAEStack<?> probe) {
        IAEStack<?> s = repo.list.findPrecise(probe);
        return s == null ? -1 : s.getStackSize();
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void chestOpensTerminalListingEveryTypeAndFollowsTheNetwork() {
        TileChest tile = network(900);
        assertInstanceOf(ContainerMEMonitorable.class, Launch.getPlayer().field_71070_bA);
        var gui = assertInstanceOf(GuiMEMonitorable.class, Minecraft.func_71410_x().field_71462_r);
        ItemRepo repo = (ItemRepo) gui.repo;
        var water = AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 1));
        assertEquals(1000, amount(repo, water));
        assertEquals(500, amount(repo, AEManaStack.create(1)));
        assertEquals(2, repo.size());

        IMEMonitor fluids = (IMEMonitor) tile.getMEMonitor(AEFluidStackType.FLUID_STACK_TYPE);
        fluids.injectItems(water.copy().setStackSize(250), Actionable.MODULATE, new BaseActionSource());
        assertEquals(1250, amount(repo, water));
        fluids.extractItems(water.copy().setStackSize(1250), Actionable.MODULATE, new BaseActionSource());
        assertEquals(1, repo.size());
    }
}
