/*
 * Drives ClientCraftingJobs, the client's list of crafting pins, both through status packets sent
 * to the player and by calling update directly. Pins are keyed by output item, not job id. Several
 * jobs for one item share a pin that stays active until the last of them ends. A finished job
 * leaves its pin in place but inactive, while a cancelled one removes it. The list holds at most
 * 144 pins and is emptied both when the screen closes and when reconnect installs a new network
 * handler.
 */
package su.ixneren.ae2.client;

import static org.junit.jupiter.api.Assertions.*;

import appeng.client.gui.implementations.ChestTerminalTest;
import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketCraftingJobStatus;
import appeng.core.sync.packets.PacketCraftingJobStatus.Status;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import org.junit.jupiter.api.Test;

/** Job 10: crafting job status packets add, keep and remove the terminal's crafting pins. */
class CraftingJobPinsTest {

    /**
     * Goes through the real network handler to the test player, so the status takes the same
     * client path as in play.
     */
    static void send(String job, Status status, ItemStack output) {
        NetworkHandler.instance.sendTo(new PacketCraftingJobStatus(job, status, output, 64), Launch.getPlayer());
    }

    /**
     * Swaps in a new client network handler by reflection; the list is dropped with the
     * connection, so each test starts from no pins.
     */
    static void reconnect() throws Exception {
        var f = Minecraft.class.getDeclaredField("netHandler");
        f.setAccessible(true);
        f.set(Minecraft.func_71410_x(), new NetHandlerPlayClient());
    }

    static GuiMEMonitorable gui() {
        return (GuiMEMonitorable) Minecraft.func_71410_x().field_71462_r;
    }

    @Test
    void jobPacketsAddKeepAndRemovePins() throws Exception {
        ChestTerminalTest.network(930);
        reconnect();
        ItemStack rod = new ItemStack(Items.field_151072_bj, 1, 930);
        ItemStack pearl = new ItemStack(Items.field_151079_bi, 1, 930);
        send("j1", Status.STARTED, rod);
        send("j2", Status.STARTED, pearl);
        // Crafting pin 1 shows the second job's output, so pins keep the order in which their jobs
        // started.
        var slot = TerminalPinsTest.pinSlot(gui(), 1, true);
        assertEquals(930, slot.func_75211_c().func_77960_j());
        assertSame(Items.field_151079_bi, slot.func_75211_c().func_77973_b());
        // Pin 0, for j1, is active while j1 runs.
        assertTrue(ClientCraftingJobs.isActive(0));

        send("j1", Status.FINISHED, rod);
        assertEquals(2, ClientCraftingJobs.getPins().length);
        assertFalse(ClientCraftingJobs.isActive(0));
        send("j2", Status.CANCELLED, pearl);
        assertEquals(1, ClientCraftingJobs.getPins().length);
        assertNull(TerminalPinsTest.pinSlot(gui(), 1, true).func_75211_c());

        // Closing the screen empties the list, including the inactive pin j1 left behind.
        Launch.getPlayer().func_71053_j();
        assertEquals(0, ClientCraftingJobs.getPins().length);
    }

    @Test
    void pinsAreSharedPerItemBoundedAndResetOnReconnect() throws Exception {
        Launch.start();
        reconnect();
        ItemStack rod = new ItemStack(Items.field_151072_bj, 1, 931);
        ClientCraftingJobs.update("a", rod, 1, Status.STARTED);
        ClientCraftingJobs.update("b", rod, 1, Status.STARTED);
        ClientCraftingJobs.update("", new ItemStack(Items.field_151045_i), 1, Status.STARTED);
        // Jobs a and b share the pin for rod, and the update after them adds none, which leaves
        // one pin.
        assertEquals(1, ClientCraftingJobs.getPins().length);
        // Cancelling a leaves the pin active because b still runs; only cancelling b as well
        // removes it.
        ClientCraftingJobs.update("a", rod, 1, Status.CANCELLED);
        assertTrue(ClientCraftingJobs.isActive(0));
        ClientCraftingJobs.update("b", rod, 1, Status.CANCELLED);
        assertEquals(0, ClientCraftingJobs.getPins().length);

        // A finish for a job that never started adds nothing, so the fill below starts from an
        // empty list.
        ClientCraftingJobs.update("unknown", rod, 1, Status.FINISHED);
        // 143 pins with distinct damage values plus the one for new reach the limit of 144, and
        // the newest sits at index 143.
        for (int i = 0; i < 143; i++) {
            ClientCraftingJobs.update("p" + i, new ItemStack(Items.field_151045_i, 1, i), 1, Status.STARTED);
        }
        ClientCraftingJobs.update("new", new ItemStack(Items.field_151045_i, 1, 500), 1, Status.STARTED);
        ItemStack[] pins = ClientCraftingJobs.getPins();
        assertEquals(144, pins.length);
        assertEquals(500, pins[143].func_77960_j());
        // Once the list is full a new job is not added and pushes nothing out: index 143 still
        // holds damage 500, and finishing the untracked job changes nothing.
        ClientCraftingJobs.update("newer", new ItemStack(Items.field_151045_i, 1, 501), 1, Status.STARTED);
        assertEquals(500, ClientCraftingJobs.getPins()[143].func_77960_j());
        ClientCraftingJobs.update("newer", new ItemStack(Items.field_151045_i, 1, 501), 1, Status.FINISHED);
        assertEquals(144, ClientCraftingJobs.getPins().length);

        reconnect();
        assertEquals(0, ClientCraftingJobs.getPins().length);
    }
}
