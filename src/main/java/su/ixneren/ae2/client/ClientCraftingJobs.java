/*
 * Turns crafting job status updates received on the client into an ordered list of pinned item
 * identities. update sends STARTED, FINISHED and CANCELLED to start, finish and cancel. These keep
 * JOBS, which maps a job id to its item, and PINS, which has no duplicates by precise item match
 * and is capped at MAX_PINS. A pin stays while any pending job has the same item. Finished items
 * keep their pin until onTerminalClosed removes pins that have no pending job. Every public method
 * first calls ensureConnection, so all state is cleared when the client's network handler changes.
 */
package su.ixneren.ae2.client;

import appeng.core.sync.packets.PacketCraftingJobStatus;
import appeng.util.Platform;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.item.ItemStack;

@SideOnly(Side.CLIENT)
public final class ClientCraftingJobs {

    /**
     * 9 per row times 16 rows gives 144 pins, the same slot count PlayerTerminalPins uses.
     */
    private static final int MAX_PINS = PlayerTerminalPins.SLOTS_PER_ROW * PlayerTerminalPins.MAX_ROWS;
    private static final Map<String, PendingJob> JOBS = new HashMap<String, PendingJob>();
    private static final List<ItemStack> PINS = new ArrayList<ItemStack>();
    /**
     * The last seen network handler, compared by reference to detect a new connection.
     */
    private static NetHandlerPlayClient connection;

    private ClientCraftingJobs() {
    }

    public static void update(String jobId, ItemStack output, long amount, PacketCraftingJobStatus.Status status) {
        ensureConnection();

        // Bad input is ignored, but only after ensureConnection, so a connection change still
        // clears state.
        if (jobId == null || jobId.isEmpty() || output == null || output.func_77973_b() == null) {
            return;
        }

        switch (status) {
            case STARTED:
                start(jobId, output);
                break;
            case FINISHED:
                finish(jobId, output, amount);
                break;
            case CANCELLED:
                cancel(jobId, output);
                break;
            default:
                break;
        }
    }

    public static ItemStack[] getPins() {
        ensureConnection();
        ItemStack[] result = new ItemStack[PINS.size()];
        for (int i = 0; i < PINS.size(); i++) {
            result[i] = copyIdentity(PINS.get(i));
        }
        return result;
    }

    public static boolean isActive(int pinIndex) {
        ensureConnection();
        // An out-of-range index returns false instead of throwing.
        return pinIndex >= 0 && pinIndex < PINS.size() && hasPendingJob(PINS.get(pinIndex));
    }

    public static void onTerminalClosed() {
        ensureConnection();
        // Finished or cancelled pins stay while the terminal is open; closing it removes them.
        PINS.removeIf(pin -> !hasPendingJob(pin));
    }

    private static void start(String jobId, ItemStack output) {
        ItemStack pin = copyIdentity(output);
        // The job is recorded even when its item is already pinned or there is no room; a repeated
        // job id replaces the earlier entry.
        JOBS.put(jobId, new PendingJob(pin));

        for (ItemStack existing : PINS) {
            if (Platform.isSameItemPrecise(existing, pin)) {
                return;
            }
        }

        // When full, make room by dropping the first pin without a pending job
        if (PINS.size() >= MAX_PINS) {
            // Example: with 144 pins that all have pending jobs, nothing is removed, and the new
            // item's job is tracked without a pin.
            boolean removed = false;
            for (Iterator<ItemStack> iterator = PINS.iterator(); iterator.hasNext(); ) {
                ItemStack existing = iterator.next();
                if (!hasPendingJob(existing)) {
                    iterator.remove();
                    removed = true;
                    break;
                }
            }
            if (!removed) {
                return;
            }
        }

        if (PINS.size() < MAX_PINS) {
            PINS.add(pin);
        }
    }

    private static void finish(String jobId, ItemStack output, long amount) {
        PendingJob job = JOBS.remove(jobId);
        // An unknown job id, such as one started before JOBS was cleared, falls back to the
        // identity of the packet's output.
        ItemStack finished = job == null ? copyIdentity(output) : job.output;
        // The finished item is pinned again if it was missing, so the completion stays visible
        // until the terminal closes.
        ensurePinExists(finished);

        Minecraft minecraft = Minecraft.func_71410_x();
        if (minecraft.field_71439_g != null) {
            minecraft.field_71439_g.func_85030_a("random.levelup", 0.75F, 1.0F);
        }
    }

    private static void cancel(String jobId, ItemStack output) {
        PendingJob job = JOBS.remove(jobId);
        ItemStack cancelled = job == null ? output : job.output;
        // The pin goes only when no other job for the same item remains, e.g. with two jobs for
        // one item, cancelling one keeps the pin.
        if (!hasPendingJob(cancelled)) {
            PINS.removeIf(pin -> Platform.isSameItemPrecise(pin, cancelled));
        }
    }

    private static void ensurePinExists(ItemStack output) {
        for (ItemStack pin : PINS) {
            if (Platform.isSameItemPrecise(pin, output)) {
                return;
            }
        }

        if (PINS.size() < MAX_PINS) {
            PINS.add(copyIdentity(output));
        }
    }

    private static boolean hasPendingJob(ItemStack output) {
        for (PendingJob job : JOBS.values()) {
            // Linear scan over all pending jobs using a precise item match.
            if (Platform.isSameItemPrecise(job.output, output)) {
                return true;
            }
        }
        return false;
    }

    // Resets all job and pin state whenever the client connection changes
    public static void ensureConnection() {
        NetHandlerPlayClient currentConnection = Minecraft.func_71410_x().func_147114_u();
        if (connection != currentConnection) {
            connection = currentConnection;
            JOBS.clear();
            PINS.clear();
        }
    }

    private static ItemStack copyIdentity(ItemStack stack) {
        ItemStack copy = stack.func_77946_l();
        // The stack size is forced to 1 so that a pin stands for the item rather than an amount;
        // callers pass only non-null stacks, which update checks before any path reaches here.
        copy.field_77994_a = 1;
        return copy;
    }

    @SideOnly(Side.CLIENT)
    private static final class PendingJob {

        private final ItemStack output;

        private PendingJob(ItemStack output) {
            this.output = output;
        }
    }
}
