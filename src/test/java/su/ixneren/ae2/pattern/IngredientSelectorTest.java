/*
 * Builds one terminal whose network holds two craftable y and ten z, and gives the player three x.
 * It then checks PatternIngredientSelector's presence states, its choice between alternatives and
 * its crafting requests. Last it checks how PatternTermNEI matches an ignored input that names a
 * damage.
 */
package su.ixneren.ae2.pattern;

import static org.junit.jupiter.api.Assertions.*;
import static su.ixneren.ae2.pattern.PatternTransferTest.at;
import static su.ixneren.ae2.pattern.PatternTransferTest.item;
import static su.ixneren.ae2.pattern.PatternTransferTest.open;
import static su.ixneren.ae2.pattern.PatternTransferTest.st;

import java.util.List;

import appeng.util.item.AEItemStack;
import net.minecraft.launchwrapper.Launch;
import org.junit.jupiter.api.Test;
import su.ixneren.ae2.configs.MetaConfigNEI;

/** The selection rules behind the transfer: shared stock, craftable preference, merged requests, ignored inputs. */
class IngredientSelectorTest {

    @Test
    void selectionSharesStockPrefersCraftableAndMergesRequests() throws Exception {
        var gui = open(1030, AEItemStack.create(st("y", 1, 0)).setStackSize(2).setCraftable(true),
                AEItemStack.create(st("z", 1, 0)).setStackSize(10));
        Launch.getPlayer().field_71071_by.func_70441_a(st("x", 3, 0));
        var sel = PatternIngredientSelector.forGui(gui);

        var states = sel.createPresenceOverlay(List.of(at(0, st("x", 2, 0)), at(1, st("x", 2, 0))));
        assertTrue(states.get(0).isPresent());
        // Both slots need 2 x but only 3 exist, so the first slot takes 2 and the second finds 1.
        assertFalse(states.get(1).isPresent(), "stock counted once");
        // Given z or y, the craftable y wins even though z has more stock.
        assertEquals(item("y"), sel.select(at(0, st("z", 1, 0), st("y", 1, 0))).func_77973_b());
        // A request with damage 32767 comes back with damage 0.
        assertEquals(0, sel.select(at(0, st("w", 2, 32767))).func_77960_j());

        var requests = sel.createCraftingRequests(List.of(at(0, st("y", 5, 0)), at(1, st("y", 5, 0)),
                at(2, st("z", 4, 0)), at(3, st("w", 1, 0)), at(4, st("z", 20, 0))));
        // y needs 10 against 2 stored: slot 0 is short 3 and slot 1 short 5, merged into one
        // request of 8. z needs 24 against 10 but is not craftable, and w is absent, so neither
        // gets a request.
        assertEquals(1, requests.size());
        assertEquals(8, requests.get(0).field_77994_a, "3 + 5 missing, merged");

        // An entry with a damage part matches only that damage of v, not others and not other
        // items; finally removes it so the list stays as other tests expect.
        MetaConfigNEI.ignoredInputs.add("i10:v:2");
        try {
            assertTrue(PatternTermNEI.isIgnoredInput(st("v", 1, 2)));
            assertFalse(PatternTermNEI.isIgnoredInput(st("v", 1, 1)));
            assertFalse(PatternTermNEI.isIgnoredInput(st("u", 1, 0)));
        } finally {
            MetaConfigNEI.ignoredInputs.remove("i10:v:2");
        }
    }
}
