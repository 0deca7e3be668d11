/*
 * Places each of two provider items beside a quantum storage and follows the resulting block
 * through its life. It must join the storage's grid and report its own idle power usage. It must
 * give back an equal item as its pick block. When broken it must leave the grid and drop exactly
 * one item entity equal to the item it was placed from.
 */
package appeng.tile.thaum;

import static org.junit.jupiter.api.Assertions.*;

import appeng.me.Grid;
import appeng.tile.storage.QuantumStorageTest;
import appeng.tile.storage.TileQuantumStorage;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import org.junit.jupiter.api.Test;
import su.ixneren.ae2.thaum.ThaumContent;

/** Job 19: the essentia and infusion providers join the network and give their own item. */
class ProviderTest {

    @Test
    void providersJoinWithIdleUsageAndGiveTheirItem() {
        TileQuantumStorage storage = QuantumStorageTest.place(800, 10, 800, "itemsUpgrade");
        var world = Launch.getWorld();
        var player = Launch.getPlayer();
        ItemStack[] items = {ThaumContent.getEssentiaProvider(), ThaumContent.getInfusionProvider()};
        // Expected idle usage in the same order as items: 3 for the essentia provider, 5 for the
        // infusion provider.
        double[] idle = {3, 5};
        for (int i = 0; i < 2; i++) {
            ItemStack is = items[i].func_77946_l();
            // x is 799 for the first provider and 801 for the second, the two sides of the storage
            // placed at x 800, so each one lands next to it without touching the other.
            int x = 799 + 2 * i;
            assertTrue(is.func_77973_b().func_77648_a(is, player, world, x, 10, 800, 1, 0, 0, 0));
            TileThaumProvider tile = (TileThaumProvider) world.func_147438_o(x, 10, 800);
            assertSame(storage.getProxy().getGrid(), tile.getProxy().getGrid());
            assertEquals(idle[i], tile.getProxy().getNode().getGridBlock().getIdlePowerUsage());

            var block = world.func_147439_a(x, 10, 800);
            assertTrue(ItemStack.func_77989_b(items[i], block.getPickBlock(null, world, x, 10, 800)));
            int before = world.field_72996_f.size();
            assertTrue(block.removedByPlayer(world, player, x, 10, 800, true));
            block.func_149636_a(world, player, x, 10, 800, 0);
            assertNull(world.func_147438_o(x, 10, 800));
            // Only the storage's own node is left once the provider is broken, so the second pass
            // starts from the same one-node grid as the first.
            assertEquals(1, ((Grid) storage.getProxy().getGrid()).getNodes().size());
            // The drop is the first entity added after the count taken before removal, which is
            // why it is read back at index before.
            assertEquals(before + 1, world.field_72996_f.size());
            assertTrue(ItemStack.func_77989_b(items[i], ((EntityItem) world.field_72996_f.get(before)).func_92059_d()));
        }
    }
}
