/*
 * Tests fluid container clicks in the chest terminal. open builds a new chest per test at its own
 * x, with a fluid cell preloaded with water. It opens the chest's terminal and keeps the screen
 * and the chest's fluid monitor in fields for the helpers. Clicks go through
 * ChestTerminalTest.click on either a fluid slot or a player slot. Amounts are read straight from
 * the monitor's storage list, so each assertion checks the network after the click. Button 0 fills
 * a container from the network, button 1 drains one into it, and shift repeats over the whole
 * stack.
 */
package su.ixneren.ae2.misc;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEStack;
import appeng.client.gui.implementations.ChestTerminalTest;
import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.client.me.SlotME;
import appeng.tile.storage.TileChest;
import appeng.util.item.AEFluidStack;
import appeng.util.item.AEFluidStackType;
import it.unimi.dsi.fastutil.objects.Reference2BooleanOpenHashMap;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;

/** Job 11: filling and draining containers from the chest terminal. */
class ContainerFillDrainTest {

    private GuiMEMonitorable gui;
    @SuppressWarnings("rawtypes") private IMEMonitor fluids;

    @Test
    void fillAndDrainBuckets() throws Exception {
        InventoryPlayer inv = open(70, 5000);
        inv.func_70437_b(new ItemStack(Items.field_151133_ar));
        // One left click with an empty bucket on the cursor fills it from the water slot: 5000
        // becomes 4000.
        click(waterSlot(), 0, false);
        assertSame(Items.field_151131_as, inv.func_70445_o().func_77973_b());
        assertEquals(4000, amount(FluidRegistry.WATER));

        inv.func_70437_b(new ItemStack(Items.field_151133_ar, 3));
        // Shift fills all three buckets: 4000 drops by 3000 to 1000, one full bucket stays on the
        // cursor and the other two go into the inventory.
        click(waterSlot(), 0, true);
        assertEquals(1000, amount(FluidRegistry.WATER));
        assertSame(Items.field_151131_as, inv.func_70445_o().func_77973_b());
        assertEquals(2, count(inv, Items.field_151131_as));

        inv.func_70437_b(new ItemStack(Items.field_151129_at));
        // A right click on the water slot with a lava bucket still drains the lava into the
        // network, leaving the empty bucket on the cursor.
        click(waterSlot(), 1, false);
        assertSame(Items.field_151133_ar, inv.func_70445_o().func_77973_b());
        assertEquals(1000, amount(FluidRegistry.LAVA));
    }

    @Test
    void emptyCursorPlayerSlotsAndTypeFilter() throws Exception {
        InventoryPlayer inv = open(74, 3000);
        // An empty cursor fills an empty bucket taken from the player's inventory.
        inv.func_70299_a(20, new ItemStack(Items.field_151133_ar));
        click(waterSlot(), 0, false);
        assertNull(inv.func_70301_a(20));
        assertSame(Items.field_151131_as, inv.func_70445_o().func_77973_b());
        assertEquals(2000, amount(FluidRegistry.WATER));

        // Shift right-click on a player slot drains every container in it.
        inv.func_70437_b(null);
        inv.func_70299_a(21, new ItemStack(Items.field_151129_at, 2));
        // Player slot 21 is found among the terminal's slots by its inventory and index.
        Slot playerSlot = gui.getInventorySlots().stream().filter(s -> s.field_75224_c == inv && s.getSlotIndex() == 21)
                .findFirst().orElseThrow();
        click(playerSlot, 1, true);
        // Two lava buckets drain 2000 and leave two empty buckets behind.
        assertEquals(2000, amount(FluidRegistry.LAVA));
        assertEquals(2, count(inv, Items.field_151133_ar));

        // Fluids hidden by the type filter take no drain.
        var filters = new Reference2BooleanOpenHashMap<appeng.api.storage.data.IAEStackType<?>>();
        filters.put(AEFluidStackType.FLUID_STACK_TYPE, false);
        // The water slot is looked up before the filter is applied, while it is still shown.
        Slot water = waterSlot();
        gui.updateTypeFilters(filters);
        inv.func_70437_b(new ItemStack(Items.field_151129_at));
        // With fluids hidden, the right click with lava changes nothing and the amount stays 2000.
        click(water, 1, false);
        assertEquals(2000, amount(FluidRegistry.LAVA));
        // Passing null lifts the filter again.
        gui.updateTypeFilters(null);
    }

    private InventoryPlayer open(int x, int water) {
        // Each test starts from Launch.start and an empty main inventory, so count sees only what
        // the test puts in.
        Launch.start();
        var world = Launch.getWorld();
        var player = Launch.getPlayer();
        java.util.Arrays.fill(player.field_71071_by.field_70462_a, null);
        Block chestBlock = (Block) Block.field_149771_c.func_82594_a("appliedenergistics2:BlockChest");
        // Each test passes its own x, so the tests never share a chest.
        world.func_147465_d(x, 64, 70, chestBlock, 0, 3);
        TileChest chest = (TileChest) world.func_147438_o(x, 64, 70);
        ItemStack cell = new ItemStack((Item) Item.field_150901_e.func_82594_a("appliedenergistics2:ItemFluidStorageCell"));
        // The cell is filled before it goes into slot 0 of the chest, so the water is there as
        // soon as the cell is inserted.
        AEApi.instance().registries().cell().getCellInventory(cell, null, AEFluidStackType.FLUID_STACK_TYPE).injectItems(
                AEFluidStack.create(new FluidStack(FluidRegistry.WATER, water)), Actionable.MODULATE, new BaseActionSource());
        chest.getInternalInventory().func_70299_a(0, cell);
        // Activating the chest opens its terminal, which is the current screen read on the next
        // line.
        chestBlock.func_149727_a(world, x, 64, 70, player, 1, 0, 0, 0);
        gui = (GuiMEMonitorable) Minecraft.func_71410_x().field_71462_r;
        fluids = chest.getMEMonitor(AEFluidStackType.FLUID_STACK_TYPE);
        return player.field_71071_by;
    }

    /**
     * Returns the first terminal slot that shows a fluid, and throws if none is shown; with only
     * water stored this is the water slot.
     */
    private Slot waterSlot() {
        return gui.getInventorySlots().stream().filter(s -> s instanceof SlotME me && me.getAEStack() != null
                && me.getAEStack().isFluid()).findFirst().orElseThrow();
    }

    private long amount(Fluid fluid) {
        // Finds the entry by a 1 mB stack of the same fluid; a fluid with no entry counts as 0.
        IAEStack<?> found = (IAEStack<?>) fluids.getStorageList().findPrecise(AEFluidStack.create(new FluidStack(fluid, 1)));
        return found == null ? 0 : found.getStackSize();
    }

    private static int count(InventoryPlayer inv, Item item) {
        int n = 0;
        // Sums only the main inventory, so the stack on the cursor is not counted.
        for (ItemStack s : inv.field_70462_a) n += s != null && s.func_77973_b() == item ? s.field_77994_a : 0;
        return n;
    }

    private void click(Slot slot, int button, boolean shift) throws Exception {
        ChestTerminalTest.click(gui, slot, button, shift);
    }
}
