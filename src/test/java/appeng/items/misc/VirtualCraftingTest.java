/*
 * Checks the virtual crafting order item: its name and tooltip, built from the stored original
 * stack, and its GUI. The GUI is opened by using the order from hotbar slot 4. Clicks, server-side
 * slot updates and NEI drops all write the same original into the order's tag and the container's
 * slot 0. Moving the order out of its slot closes the GUI on the next tick.
 */
package appeng.items.misc;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.List;

import appeng.client.gui.implementations.GuiVirtualCrafting;
import appeng.container.implementations.ContainerVirtualCrafting;
import appeng.container.slot.IAEStackSlot;
import appeng.util.item.AEItemStack;
import codechicken.nei.api.API;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import org.junit.jupiter.api.Test;

/** Job 14: the virtual crafting order's name, tooltip and GUI. */
class VirtualCraftingTest {

    @Test
    void orderGuiShowsAndSetsTheOriginal() throws Exception {
        Launch.start();
        var player = Launch.getPlayer();
        ItemStack diamond = new ItemStack(Items.field_151045_i);
        ItemStack order = ItemVirtualCrafting.create(diamond);
        // The order's name is the original's name followed by " заказ".
        assertEquals(diamond.func_82833_r() + " заказ", order.func_82833_r());

        player.field_71071_by.field_70461_c = 4;
        player.field_71071_by.func_70299_a(4, order);
        // The order sits in hotbar slot 4, which is also the selected slot, before it is used; the
        // test later moves it from this slot.
        order.func_77973_b().func_77659_a(order, player.field_70170_p, player);
        var gui = (GuiVirtualCrafting) Minecraft.func_71410_x().field_71462_r;
        var server = (ContainerVirtualCrafting) player.field_71070_bA;
        Slot slot = gui.field_147002_h.func_75139_a(0);
        assertSame(Items.field_151045_i, slot.func_75211_c().func_77973_b());

        player.field_71071_by.func_70437_b(new ItemStack(Items.field_151042_j, 5));
        // Left click with five of another item held replaces the original in both the order's tag
        // and the server slot.
        click(gui, slot, 0);
        assertSame(Items.field_151042_j, ItemVirtualCrafting.getOriginalStack(order).func_77973_b());
        assertSame(Items.field_151042_j, server.func_75139_a(0).func_75211_c().func_77973_b());

        // The server's slot comes back to the client; only items are taken (a bucket, not its water).
        ((IAEStackSlot) server.func_75139_a(0)).putAEStack(AEItemStack.create(new ItemStack(Items.field_151043_k)));
        // After func_75142_b the client's slot shows what the server slot was given.
        server.func_75142_b();
        assertSame(Items.field_151043_k, slot.func_75211_c().func_77973_b());
        player.field_71071_by.func_70437_b(new ItemStack(Items.field_151131_as));
        // Right click with a water bucket stores the bucket item itself, not its fluid.
        click(gui, slot, 1);
        assertSame(Items.field_151131_as, ItemVirtualCrafting.getOriginalStack(order).func_77973_b());

        // A lava bucket dropped from NEI's panel sets the bucket, not its lava.
        assertTrue(API.dropDraggedStack(gui, at(gui, "field_147003_i") + slot.field_75223_e + 1,
                at(gui, "field_147009_r") + slot.field_75221_f + 1, new ItemStack(Items.field_151129_at), 1));
        assertSame(Items.field_151129_at, ItemVirtualCrafting.getOriginalStack(order).func_77973_b());

        // An empty NEI drop clears the original.
        player.field_71071_by.func_70437_b(null);
        assertTrue(gui.handleDragNDrop(gui, at(gui, "field_147003_i") + slot.field_75223_e + 1,
                at(gui, "field_147009_r") + slot.field_75221_f + 1, null, 0));
        assertNull(server.func_75139_a(0).func_75211_c());
        assertNull(ItemVirtualCrafting.getOriginalStack(order));

        // Moved out of its slot, the order item closes its GUI within a tick.
        player.field_71071_by.func_70299_a(4, null);
        player.field_71071_by.func_70299_a(5, order);
        Launch.tick();
        assertNull(Minecraft.func_71410_x().field_71462_r);
        // Once the GUI closes, the player's open container is their own inventory container again.
        assertSame(player.field_71069_bz, player.field_71070_bA);
    }

    @Test
    void orderTooltipIsTheOriginalsBelowItsName() {
        Launch.start();
        ItemStack cell = new ItemStack((Item) Item.field_150901_e.func_82594_a("appliedenergistics2:ItemFluidStorageCell"));
        List<String> original = cell.func_82840_a(Launch.getPlayer(), false);
        List<String> lines = ItemVirtualCrafting.create(cell).func_82840_a(Launch.getPlayer(), false);
        // The original tooltip must have more than its name line, so the comparison of the
        // remaining lines checks real content.
        assertTrue(original.size() > 1);
        assertEquals(original.get(0) + " заказ", lines.get(0));
        // Every line after the first is copied unchanged from the original's tooltip.
        assertEquals(original.subList(1, original.size()), lines.subList(1, lines.size()));
    }

    /**
     * Reads a private int field of GuiContainer from `gui` by reflection.
     */
    private static int at(GuiContainer gui, String field) throws Exception {
        var f = GuiContainer.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(gui);
    }

    static void click(GuiContainer gui, Slot slot, int button) throws Exception {
        Method m = GuiContainer.class.getDeclaredMethod("func_146984_a", Slot.class, int.class, int.class, int.class);
        m.setAccessible(true);
        // Calls GuiContainer's protected slot-click method with the slot's number, the button and
        // a last argument of 0.
        m.invoke(gui, slot, slot.field_75222_d, button, 0);
    }
}
