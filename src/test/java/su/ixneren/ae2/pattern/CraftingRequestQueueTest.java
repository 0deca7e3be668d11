/*
 * Steps CraftingRequestQueue through its cycle using the pattern terminal and the SENT list of
 * captured craft requests. start sends the first non-empty request. The next one goes out only
 * after finishCurrent confirms the current one and the pattern terminal opens again.
 */
package su.ixneren.ae2.pattern;

import static org.junit.jupiter.api.Assertions.*;
import static su.ixneren.ae2.pattern.PatternTransferTest.SENT;
import static su.ixneren.ae2.pattern.PatternTransferTest.open;
import static su.ixneren.ae2.pattern.PatternTransferTest.st;

import java.util.List;

import appeng.items.parts.PartType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import org.junit.jupiter.api.Test;

/** The queue's phases: one request out, the next only after confirmation and the terminal's return. */
class CraftingRequestQueueTest {

    @Test
    void sendsOneRequestPerConfirmedReturnAndDropsOnClose() throws Exception {
        var gui = open(1020);
        SENT.clear();
        CraftingRequestQueue.start(gui, List.of(st("q1", 2, 0), st("q2", 0, 0), st("q3", 5, 0), st("q4", 1, 0)));
        // q2 has size 0 and is dropped, so only q1's 2 is sent for now.
        assertEquals(List.of(2), SENT.stream().map(s -> s.field_77994_a).toList(), "empty requests dropped");

        open(1020);
        assertEquals(1, SENT.size(), "not confirmed yet");
        // finishCurrent is true once per sent request; a second call has nothing to confirm.
        assertTrue(CraftingRequestQueue.finishCurrent());
        assertFalse(CraftingRequestQueue.finishCurrent());
        Minecraft.func_71410_x().func_147108_a(new GuiScreen());
        // A plain screen and then a crafting terminal at 1021 open without sending q3.
        open(PartType.CraftingTerminal, 1021);
        assertEquals(1, SENT.size(), "other screens are ignored");
        open(1020);
        // Reopening the pattern terminal sends q3 with its 5.
        assertEquals(5, SENT.get(1).field_77994_a);

        assertTrue(CraftingRequestQueue.finishCurrent());
        // Closing the screen while a confirmed request is pending drops q4, and after that
        // cancelAll finds nothing to cancel.
        Minecraft.func_71410_x().func_147108_a(null);
        open(1020);
        assertEquals(2, SENT.size(), "closing abandons the queue");
        assertFalse(CraftingRequestQueue.cancelAll());
    }
}
