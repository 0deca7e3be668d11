/*
 * Covers PlayerTerminalPins, the per-player store of pinned stacks and extra pin rows, both
 * through the terminal screen and directly. The first test adds a row with the + button and pins a
 * stack by clicking a pin slot with that stack on the cursor. It then checks for a JSON file named
 * by the player's UUID, clears the in-memory cache and reopens the terminal to show that rows and
 * pins come back from that file. The second test checks the store's limits: rows clamp to 0 to 16,
 * pinning an item already pinned elsewhere swaps the two, and an index past the end is ignored.
 */
package su.ixneren.ae2.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;
import appeng.client.gui.implementations.ChestTerminalTest;
import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.client.gui.widgets.GuiAeButton;
import appeng.client.me.PinSlotME;
import appeng.client.me.SlotME;
import appeng.util.item.AEItemStack;
import appeng.util.item.AEItemStackType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import org.junit.jupiter.api.Test;

/** Job 9: the player pins a stack and adds a pin row in the terminal; both are saved and loaded again. */
class TerminalPinsTest {

    /**
     * Calls the screen's private mouse handler by reflection. With local true, x and y are taken
     * relative to the GUI and shifted by the two GuiContainer offset fields read here; otherwise
     * they are screen coordinates.
     */
    static void click(GuiContainer gui, int x, int y, int button, boolean local) throws Exception {
        var left = GuiContainer.class.getDeclaredField("field_147003_i");
        var top = GuiContainer.class.getDeclaredField("field_147009_r");
        left.setAccessible(true);
        top.setAccessible(true);
        var m = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        m.setAccessible(true);
        m.invoke(gui, x + (local ? left.getInt(gui) : 0), y + (local ? top.getInt(gui) : 0), button);
    }

    /**
     * Returns the terminal slot that shows pin number index, either a player pin or a crafting pin
     * as chosen by crafting, or null when no slot matches.
     */
    static SlotME pinSlot(GuiMEMonitorable gui, int index, boolean crafting) {
        for (var s : gui.getInventorySlots()) {
            if (s instanceof SlotME me && me.getInternal() instanceof PinSlotME pin && pin.getPinIndex() == index
                    && pin.isCrafting() == crafting) {
                return me;
            }
        }
        return null;
    }

    /**
     * Empties the static CACHE map, so the next get cannot reuse the store already in memory and
     * must load it as after a restart.
     */
    @SuppressWarnings("unchecked")
    static void restart() throws Exception {
        var cache = PlayerTerminalPins.class.getDeclaredField("CACHE");
        cache.setAccessible(true);
        ((Map<UUID, PlayerTerminalPins>) cache.get(null)).clear();
    }

    @Test
    @SuppressWarnings("unchecked")
    void pinAndRowsAreSavedAndLoaded() throws Exception {
        var tile = ChestTerminalTest.network(920);
        var player = Launch.getPlayer();
        ((IMEMonitor<IAEItemStack>) tile.getMEMonitor(AEItemStackType.ITEM_STACK_TYPE))
                .injectItems(AEItemStack.create(new ItemStack(Items.field_151079_bi, 5)), Actionable.MODULATE, new BaseActionSource());
        var gui = (GuiMEMonitorable) Minecraft.func_71410_x().field_71462_r;
        // Row count before the click, so the check below holds whatever rows earlier runs have
        // saved.
        int rows = PlayerTerminalPins.get(player).getRows();
        var buttons = GuiScreen.class.getDeclaredField("field_146292_n");
        buttons.setAccessible(true);
        // Finds the + button by its label and clicks one pixel inside its corner, in screen
        // coordinates.
        for (Object o : (List<?>) buttons.get(gui)) {
            if (o instanceof GuiButton b && "+".equals(b.field_146126_j)) {
                assertInstanceOf(GuiAeButton.class, b);
                click(gui, b.field_146128_h + 1, b.field_146129_i + 1, 0, false);
                break;
            }
        }
        assertEquals(rows + 1, PlayerTerminalPins.get(player).getRows());
        SlotME slot = pinSlot(gui, 0, false);
        // Clicking pin slot 0 with three of the item on the cursor pins that item without taking
        // any of it: the cursor still holds 3.
        player.field_71071_by.func_70437_b(new ItemStack(Items.field_151079_bi, 3));
        click(gui, slot.field_75223_e + 1, slot.field_75221_f + 1, 0, true);
        assertEquals(3, player.field_71071_by.func_70445_o().field_77994_a);
        // Empties the cursor, so the later clicks start with nothing held.
        player.field_71071_by.func_70437_b(null);
        // The pin slot shows the network's stock of 5, not the 3 that were held.
        assertEquals(5, slot.getAEStack().getStackSize());
        assertSame(Items.field_151079_bi, slot.func_75211_c().func_77973_b());
        assertTrue(Files.exists(Path.of("config/MetaAE2/pins/" + player.getPersistentID() + ".json")));

        restart();
        var loaded = PlayerTerminalPins.get(player);
        assertEquals(rows + 1, loaded.getRows());
        assertSame(Items.field_151079_bi, loaded.getPins()[0].func_77973_b());
        // Closes the screen, then activates the terminal block at 920, 70, 900 to open a new
        // screen built from the reloaded pins.
        player.func_71053_j();
        Launch.getWorld().func_147439_a(920, 70, 900).func_149727_a(Launch.getWorld(), 920, 70, 900, player, 1, 0, 0, 0);
        gui = (GuiMEMonitorable) Minecraft.func_71410_x().field_71462_r;
        slot = pinSlot(gui, 0, false);
        assertEquals(5, slot.getAEStack().getStackSize());
        // A click with button 1 and an empty cursor clears the pin.
        click(gui, slot.field_75223_e + 1, slot.field_75221_f + 1, 1, true);
        assertNull(slot.func_75211_c());
    }

    @Test
    void pinRulesClampRowsSwapDuplicatesAndClear() throws Exception {
        // A player with a random UUID, so its store cannot pick up pins saved for the test player.
        var other = new EntityPlayerMP(Launch.getWorld(), UUID.randomUUID(), "PinRules");
        Launch.start();
        var pins = PlayerTerminalPins.get(other);
        // Rows are clamped into 0 to 16: 20 becomes 16 and -1 becomes 0.
        pins.setRows(20);
        assertEquals(16, pins.getRows());
        pins.setRows(-1);
        assertEquals(0, pins.getRows());
        // Pinning at 1 the item already in pin 0 swaps them: the diamond set at 1 moves to 0.
        pins.setPin(0, new ItemStack(Items.field_151072_bj, 7));
        pins.setPin(1, new ItemStack(Items.field_151045_i));
        pins.setPin(1, new ItemStack(Items.field_151072_bj));
        assertSame(Items.field_151045_i, pins.getPins()[0].func_77973_b());
        // A slot past the last one is ignored: the diamond stays where it is.
        pins.setPin(144, new ItemStack(Items.field_151045_i));
        assertSame(Items.field_151045_i, pins.getPins()[0].func_77973_b());
        // Null clears a pin.
        pins.setPin(0, null);
        assertNull(pins.getPins()[0]);
    }
}
