/*
 * Drives a single-player game through Launch to check the chest's terminal end to end. network
 * builds the scene: it fills a fluid cell with water, sets up the quantum storage and the chest,
 * injects mana through the chest's mana monitor and activates the chest so its terminal opens.
 * Each test calls network at its own x so their blocks do not overlap. Amounts are read from the
 * client-side repo with findPrecise. Slot clicks call GuiContainer's protected click handler by
 * reflection, with the static shift flag set for the call and always cleared afterwards.
 */
package appeng.client.gui.implementations;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEStack;
import appeng.client.me.ItemRepo;
import appeng.client.me.PinSlotME;
import appeng.client.me.SlotME;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.tile.storage.QuantumStorageTest;
import appeng.tile.storage.TileChest;
import appeng.tile.storage.TileQuantumStorage;
import appeng.util.item.AEItemStack;
import appeng.util.item.AEItemStackType;
import appeng.util.item.AEFluidStack;
import appeng.util.item.AEFluidStackType;
import appeng.util.item.AEManaStack;
import appeng.util.item.AEManaStackType;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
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
        // Water is injected with MODULATE, so it is really stored and not simulated before the
        // cell reaches the chest.
        ItemStack cell = new ItemStack((Item) Item.field_150901_e.func_82594_a("appliedenergistics2:ItemFluidStorageCell"));
        AEApi.instance().registries().cell().getCellInventory(cell, null, AEFluidStackType.FLUID_STACK_TYPE)
                .injectItems(AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 1000)), Actionable.MODULATE, null);
        ItemStack quantum = AEApi.instance().definitions().blocks().quantumStorage().maybeStack(1).get();
        // The quantum storage stack gets a fresh tag with both upgrade flags set, so it can hold
        // items and mana.
        quantum.func_77982_d(new NBTTagCompound());
        quantum.func_77978_p().func_74757_a("manaUpgrade", true);
        quantum.func_77978_p().func_74757_a("itemsUpgrade", true);
        quantum.func_77973_b().func_77648_a(quantum, player, world, x + 1, 70, 900, 1, 0, 0, 0);
        ItemStack chest = AEApi.instance().definitions().blocks().chest().maybeStack(1).get();
        chest.func_77973_b().func_77648_a(chest, player, world, x, 70, 900, 1, 0, 0, 0);
        // The cell is put into the player's inventory before the first activation, which is how
        // the chest comes to hold it.
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, cell);
        var block = world.func_147439_a(x, 70, 900);
        // The first activation must succeed; a false return fails here rather than later in the
        // GUI checks.
        assertTrue(block.func_149727_a(world, x, 70, 900, player, 1, 0, 0, 0));
        TileChest tile = (TileChest) world.func_147438_o(x, 70, 900);
        ((IMEMonitor) tile.getMEMonitor(AEManaStackType.MANA_STACK_TYPE)).injectItems(AEManaStack.create(500), Actionable.MODULATE, new BaseActionSource());
        // Mana goes in between the two activations; the second activation opens the terminal that
        // the tests inspect.
        assertTrue(block.func_149727_a(world, x, 70, 900, player, 1, 0, 0, 0));
        return tile;
    }

    /**
     * Returns 0 when no record matches. findPrecise matches by identity, so the probe's own size
     * does not matter: a probe of 1 water finds 1000.
     */
    static long amount(ItemRepo repo, IAEStack<?> probe) {
        IAEStack<?> s = repo.list.findPrecise(probe);
        return s == null ? 0 : s.getStackSize();
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void chestOpensTerminalListingEveryTypeAndFollowsTheNetwork() {
        // The chest is at 900 and the quantum storage at 901.
        TileChest tile = network(900);
        assertInstanceOf(ContainerMEMonitorable.class, Launch.getPlayer().field_71070_bA);
        var gui = assertInstanceOf(GuiMEMonitorable.class, Minecraft.func_71410_x().field_71462_r);
        ItemRepo repo = (ItemRepo) gui.repo;
        var water = AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 1));
        assertEquals(1000, amount(repo, water));
        assertEquals(500, amount(repo, AEManaStack.create(1)));
        // Exactly two entries, water and mana, because no items are stored yet.
        assertEquals(2, repo.size());

        IMEMonitor fluids = (IMEMonitor) tile.getMEMonitor(AEFluidStackType.FLUID_STACK_TYPE);
        // The open terminal must follow the monitor without being reopened: 1000 + 250 = 1250.
        fluids.injectItems(water.copy().setStackSize(250), Actionable.MODULATE, new BaseActionSource());
        assertEquals(1250, amount(repo, water));
        // Taking all 1250 leaves no water, so its entry drops out and only mana remains.
        fluids.extractItems(water.copy().setStackSize(1250), Actionable.MODULATE, new BaseActionSource());
        assertEquals(1, repo.size());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void itemsGoInAndOutByClicksAndTheOpenTerminalFollowsMergeAndSplit() throws Exception {
        // The chest is at 940 and the quantum storage at 941.
        TileChest tile = network(940);
        var gui = (GuiMEMonitorable) Minecraft.func_71410_x().field_71462_r;
        ItemRepo repo = (ItemRepo) gui.repo;
        var inv = Launch.getPlayer().field_71071_by;
        // Clearing the inventory array makes the later indices 0 and 5 predictable.
        java.util.Arrays.fill(inv.field_70462_a, null);
        // The quantum storage's first item cell, read directly to check that items reach storage
        // and not just the screen.
        var stored = ((TileQuantumStorage) Launch.getWorld().func_147438_o(941, 70, 900)).getCellArray(AEItemStackType.ITEM_STACK_TYPE).get(0);
        var diamond = AEItemStack.create(new ItemStack(Items.field_151045_i));
        var pearl = AEItemStack.create(new ItemStack(Items.field_151079_bi));
        inv.func_70437_b(new ItemStack(Items.field_151045_i, 5));
        // Clicking an empty network cell with 5 diamonds stores them all; the null check after the
        // pearls confirms nothing is left held.
        click(gui, slot(gui, null), 0, false);
        inv.func_70437_b(new ItemStack(Items.field_151079_bi, 3));
        click(gui, slot(gui, null), 0, false);
        assertNull(inv.func_70445_o());
        assertEquals(5, amount(repo, diamond));
        // Diamonds are checked in the repo and pearls in the cell, which covers both sides.
        assertEquals(3, ((IAEStack<?>) stored.getAvailableItem(pearl, 0)).getStackSize());

        // A left click on the diamond cell takes all 5.
        click(gui, slot(gui, diamond), 0, false);
        assertEquals(5, inv.func_70445_o().field_77994_a);
        inv.func_70437_b(null);
        // With nothing held, a right click on the 3 pearls takes 2 and leaves 1.
        click(gui, slot(gui, pearl), 1, false);
        assertEquals(2, inv.func_70445_o().field_77994_a);
        assertEquals(1, amount(repo, pearl));
        // Shift-click sends the last pearl to the cleared inventory, where it lands in index 0.
        click(gui, slot(gui, pearl), 0, true);
        assertEquals(0, amount(repo, pearl));
        assertEquals(Items.field_151079_bi, inv.func_70301_a(0).func_77973_b());

        // The 5 diamonds taken earlier were dropped when the held stack was cleared, so after this
        // one moves the network shows exactly 1.
        inv.func_70299_a(5, new ItemStack(Items.field_151045_i));
        // Picks the screen slot backed by the player's inventory index 5, not a network grid cell.
        Slot own = gui.getInventorySlots().stream().filter(s -> s.field_75224_c == inv && s.getSlotIndex() == 5).findFirst().orElseThrow();
        click(gui, own, 0, true);
        assertNull(inv.func_70301_a(5));
        assertEquals(1, amount(repo, diamond));

        // Without the quantum storage the network keeps no items; a new one beside the chest joins, then leaves.
        breakBlock(941);
        inv.func_70437_b(new ItemStack(Items.field_151055_y));
        click(gui, slot(gui, null), 0, false);
        // With the item storage gone, the one stick stays held and the diamond is no longer
        // listed.
        assertEquals(1, inv.func_70445_o().field_77994_a);
        assertEquals(0, amount(repo, diamond));
        // The new quantum storage sits at 939, on the chest's other side, with only the item
        // upgrade.
        QuantumStorageTest.place(939, 70, 900, "itemsUpgrade");
        Launch.tick();
        inv.func_70437_b(new ItemStack(Items.field_151072_bj, 4));
        click(gui, slot(gui, null), 0, false);
        var rod = AEItemStack.create(new ItemStack(Items.field_151072_bj));
        // The 4 rods inserted after the tick are listed.
        assertEquals(4, amount(repo, rod));
        breakBlock(939);
        Launch.tick();
        // After the break and a tick the rods disappear, while the 1000 water in the chest's cell
        // is still listed.
        assertEquals(0, amount(repo, rod));
        assertEquals(1000, amount(repo, AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 1))));
    }

    /**
     * Runs removedByPlayer first, then the block's second hook, both with the test player at (x,
     * 70, 900).
     */
    private static void breakBlock(int x) {
        var block = Launch.getWorld().func_147439_a(x, 70, 900);
        block.removedByPlayer(Launch.getWorld(), Launch.getPlayer(), x, 70, 900, true);
        block.func_149636_a(Launch.getWorld(), Launch.getPlayer(), x, 70, 900, 0);
    }

    /** The grid cell showing that stack, or an empty network cell for null. */
    static Slot slot(GuiMEMonitorable gui, IAEStack<?> stack) {
        // Pin slots are skipped so that a pinned stack still resolves to its grid cell. For null
        // the first empty cell is taken, and orElseThrow fails the test if nothing matches.
        return gui.getInventorySlots().stream().filter(s -> s instanceof SlotME me && !(me.getInternal() instanceof PinSlotME)
                && (stack == null ? me.getAEStack() == null : stack.equals(me.getAEStack()))).findFirst().orElseThrow();
    }

    public static void click(GuiMEMonitorable gui, Slot slot, int button, boolean shift) throws Exception {
        // The handler is not public on GuiContainer, so it is fetched by reflection and made
        // accessible.
        Method m = GuiContainer.class.getDeclaredMethod("func_146984_a", Slot.class, int.class, int.class, int.class);
        m.setAccessible(true);
        // The shift flag is a static on GuiScreen, reset in finally so that a failing click does
        // not leave later clicks shifted.
        GuiScreen.shiftKeyDown = shift;
        try {
            // The mode argument is 1 for shift and 0 otherwise. Callers use button 0 to take a
            // whole stack and button 1 to take the larger half.
            m.invoke(gui, slot, slot.field_75222_d, button, shift ? 1 : 0);
        } finally {
            GuiScreen.shiftKeyDown = false;
        }
    }
}
