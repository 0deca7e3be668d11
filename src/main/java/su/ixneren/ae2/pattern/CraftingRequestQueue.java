/*
 * Runs a client-side queue of crafting requests one at a time: each request is sent to the server,
 * and the next is sent only after the current one is finished. start fills the queue and sends the
 * first request. finishCurrent drops the head and moves to waiting for the starting screen.
 * onGuiOpened then sends the next request once a screen of the starting container's class opens
 * again. All state is static and shared, and reset clears it when the queue runs out, a null
 * screen opens, or cancelAll is called.
 */
package su.ixneren.ae2.pattern;

import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketCraftRequest;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

@SideOnly(Side.CLIENT)
public final class CraftingRequestQueue {

    private static final Deque<ItemStack> REQUESTS = new ArrayDeque<>();
    private static Class<?> originalGuiClass;
    private static Phase phase = Phase.IDLE;

    private CraftingRequestQueue() {
    }

    public static void start(GuiContainer originalGui, List<ItemStack> requests) {
        // Any queue left from an earlier run is discarded first, so two calls to start never merge
        // their batches.
        reset();
        if (requests.isEmpty()) return;

        for (var request : requests) {
            // Null entries and entries whose field_77994_a is zero or negative are skipped; if
            // none remain, the phase stays IDLE and nothing is sent.
            if (request != null && request.field_77994_a > 0) {
                REQUESTS.addLast(request.func_77946_l());
            }
        }
        if (REQUESTS.isEmpty()) return;

        originalGuiClass = originalGui.getClass();
        openCurrentRequest();
    }

    public static void onGuiOpened(GuiScreen gui) {
        if (phase == Phase.IDLE) return;
        if (gui == null) {
            reset();
            return;
        }

        // Screens of any other class leave the phase unchanged; only a return to the starting
        // container class moves the queue forward.
        if (phase == Phase.WAITING_ORIGINAL_GUI
            && gui.getClass() == originalGuiClass
            && gui instanceof GuiContainer) {
            if (REQUESTS.isEmpty()) {
                reset();
            }
            else {
                openCurrentRequest();
            }
        }
    }

    public static boolean finishCurrent() {
        if (phase != Phase.WAITING_CONFIRMATION) return false;

        if (!REQUESTS.isEmpty()) REQUESTS.removeFirst();
        phase = Phase.WAITING_ORIGINAL_GUI;
        return true;
    }

    public static boolean cancelAll() {
        if (phase == Phase.IDLE) return false;
        reset();
        return true;
    }

    private static void openCurrentRequest() {
        if (REQUESTS.isEmpty()) {
            reset();
            return;
        }

        // The phase is set before sending, so finishCurrent accepts a confirmation for this
        // request.
        phase = Phase.WAITING_CONFIRMATION;
        NetworkHandler.instance.sendToServer(new PacketCraftRequest(REQUESTS.peekFirst(), false));
    }

    private static void reset() {
        REQUESTS.clear();
        originalGuiClass = null;
        phase = Phase.IDLE;
    }

    private enum Phase {
        IDLE,
        WAITING_CONFIRMATION,
        WAITING_ORIGINAL_GUI
    }
}
