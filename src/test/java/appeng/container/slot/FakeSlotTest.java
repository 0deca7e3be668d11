/*
 * Drives the ME interface's fake slots through its real client screen and server container. Each
 * test opens a fresh interface at its own x. It then clicks slots, drops stacks as NEI would, or
 * middle-clicks and types amounts. Every action goes through the GUI, and the configured stacks
 * are read on the server container (`stack`) and sometimes on the client copy. The helpers `open`,
 * `click`, `enterAmount`, `x` and `y` share the `gui` and `server` fields, which `open` sets, so
 * every test must call `open` first.
 */
package appeng.container.slot;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEStack;
import appeng.client.gui.AEBaseGui;
import appeng.container.implementations.ContainerInterface;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketFakeSlotUpdate;
import appeng.items.misc.ItemAEStackDisplay;
import appeng.util.item.AEFluidStack;
import codechicken.nei.api.API;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLEventChannel;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;

/** Job 12: fake slots, through the ME interface's config and storage slots. */
public class FakeSlotTest {

    /** Notes the id of every packet that reaches the client. */
    public static class Spy {
        final List<Integer> ids = new ArrayList<>();

        @SubscribeEvent
        public void onClientPacket(FMLNetworkEvent.ClientCustomPacketEvent event) {
            // The first int of the payload is compared against NetworkHandler.getPacketId, so it
            // is treated as the packet's id.
            this.ids.add(event.packet.payload().getInt(0));
        }
    }

    /**
     * Both fields are set by `open` and point at the current test's client screen and server
     * container.
     */
    private AEBaseGui gui;
    private Container server;

    @Test
    void interfaceSlotsTakeItemsAndFluids() throws Exception {
        // Each test places its interface at a different x (72, 76, 78), so their blocks never
        // share a position.
        var inv = open(72);
        inv.func_70437_b(new ItemStack(Items.field_151131_as));
        // With a water bucket held, button 1 configures the fluid rather than the bucket, at 1000
        // (mB).
        click(0, 1);
        assertSame(FluidRegistry.WATER, ((IAEFluidStack) stack(0)).getFluid());
        assertEquals(1000, stack(0).getStackSize());
        // While a container is held, slot 0's tooltip offers both choices: the item on left click
        // and its contents on right click.
        assertEquals("§8Left click: set to §7" + inv.func_70445_o().func_82833_r() + "\n§8Right click: set to §7"
                + stack(0).getDisplayName(), tooltip(0));

        inv.func_70437_b(new ItemStack(Items.field_151079_bi, 40));
        click(1, 0);
        // A held stack of 40 configures slot 1 at only 16.
        assertEquals(16, stack(1).getStackSize());
        assertNull(tooltip(1));

        inv.func_70437_b(null);
        // With nothing held, the 1000 mB amount is shown as "1 B".
        assertEquals(stack(0).getDisplayName() + "\n§8Configured: 1 B\n§8Middle click to change the amount", tooltip(0));
        assertNull(tooltip(1));

        ItemStack diamond = new ItemStack(Items.field_151045_i);
        assertFalse(server.func_75139_a(9).func_75214_a(diamond));
        assertTrue(server.func_75139_a(10).func_75214_a(diamond));
    }

    @Test
    void clickAndDropRules() throws Exception {
        var inv = open(76);
        inv.func_70437_b(new ItemStack(Items.field_151079_bi, 15));
        // Tracing the amounts: left click with 15 sets 15. Right click with one more item adds 1,
        // giving 16. A second right click stays at 16, the cap. An empty-hand right click takes 1
        // back to 15, and an empty-hand left click clears the slot.
        click(0, 0);
        inv.func_70437_b(new ItemStack(Items.field_151079_bi));
        click(0, 1);
        assertEquals(16, stack(0).getStackSize());
        click(0, 1);
        assertEquals(16, stack(0).getStackSize());
        inv.func_70437_b(null);
        click(0, 1);
        assertEquals(15, stack(0).getStackSize());
        click(0, 0);
        assertNull(stack(0));

        // NEI drops: a right-dropped container configures its contents; only fake slots take drops.
        assertTrue(gui.handleDragNDrop(gui, x(0), y(0), new ItemStack(Items.field_151129_at), 1));
        assertSame(FluidRegistry.LAVA, ((IAEFluidStack) stack(0)).getFluid());
        // Button 0 drops the three diamonds as items at their full count of 3.
        assertTrue(gui.handleDragNDrop(gui, x(1), y(1), new ItemStack(Items.field_151045_i, 3), 0));
        assertEquals(3, stack(1).getStackSize());
        // A 300 mB display stack keeps its amount past the packet's one-byte item count.
        ItemStack water = ItemAEStackDisplay.createSerializedDisplayStack(
                AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 300)));
        assertTrue(gui.handleDragNDrop(gui, x(0), y(0), water, 0));
        assertEquals(300, stack(0).getStackSize());
        // The drop comes back to the client (PacketFakeSlotUpdate) within a tick.
        Field channel = NetworkHandler.class.getDeclaredField("channel");
        channel.setAccessible(true);
        Spy spy = new Spy();
        ((FMLEventChannel) channel.get(NetworkHandler.instance)).register(spy);
        // One tick is enough for the server's update to reach the client.
        Launch.tick();
        assertTrue(spy.ids.contains(NetworkHandler.getPacketId(PacketFakeSlotUpdate.class)));
        // The client's copy of slot 0 also shows 300, so the amount survived the trip back.
        assertEquals(300, ((IAEStackSlot) gui.field_147002_h.func_75139_a(0)).getAEStack().getStackSize());
        assertFalse(gui.handleDragNDrop(gui, x(9), y(9), new ItemStack(Items.field_151045_i), 0));
    }

    @Test
    void middleClickEntersAmountsAndNeiDropsReachTheGui() throws Exception {
        var inv = open(78);
        // A water bucket dropped from NEI's panel (right button) configures water.
        assertTrue(API.dropDraggedStack(gui, x(0), y(0), new ItemStack(Items.field_151131_as), 1));
        assertSame(FluidRegistry.WATER, ((IAEFluidStack) stack(0)).getFluid());
        inv.func_70437_b(new ItemStack(Items.field_151079_bi));
        click(1, 0);
        inv.func_70437_b(null);

        // The typed amount reaches both the server slot and the client slot.
        enterAmount(0, "2500\r");
        assertEquals(2500, stack(0).getStackSize());
        assertEquals(2500, ((IAEStackSlot) gui.field_147002_h.func_75139_a(0)).getAEStack().getStackSize());
        // Typed amounts obey the same cap of 16 as clicks on slot 1.
        enterAmount(1, "40\r");
        assertEquals(16, stack(1).getStackSize());
        // Text that is not a number, an empty entry, and Escape after typing "3" all leave the
        // amount at 16.
        for (String typed : new String[] {"abc\r", "\r", "3\u001b"}) {
            enterAmount(1, typed);
            assertEquals(16, stack(1).getStackSize());
        }
        // After every entry has finished, the interface screen is current again.
        assertSame(gui, Minecraft.func_71410_x().field_71462_r);
    }

    /** Middle-clicks the slot and types the keys: \r is Enter, \u001b Escape. */
    private void enterAmount(int slot, String keys) throws Exception {
        // Both GuiScreen handlers are protected, hence the reflection. Mouse button 2 is the
        // middle button.
        Method click = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        Method type = GuiScreen.class.getDeclaredMethod("func_73869_a", char.class, int.class);
        click.setAccessible(true);
        type.setAccessible(true);
        click.invoke(gui, x(slot), y(slot), 2);
        for (char c : keys.toCharArray()) {
            // Enter is sent with key code 28 and Escape with 1; every other character gets 0.
            type.invoke(gui, c, c == '\r' ? 28 : c == '\u001b' ? 1 : 0);
        }
    }

    private net.minecraft.entity.player.InventoryPlayer open(int x) {
        Launch.start();
        var world = Launch.getWorld();
        var player = Launch.getPlayer();
        Block block = (Block) Block.field_149771_c.func_82594_a("appliedenergistics2:BlockInterface");
        // The interface block is set at (x, 64, 72) with flag value 3, then activated by the
        // player, which opens both the client screen and the server container.
        world.func_147465_d(x, 64, 72, block, 0, 3);
        block.func_149727_a(world, x, 64, 72, player, 1, 0, 0, 0);
        gui = (AEBaseGui) Minecraft.func_71410_x().field_71462_r;
        server = (ContainerInterface) player.field_71070_bA;
        return player.field_71071_by;
    }

    private IAEStack<?> stack(int slot) {
        // Reads the server-side slot, so the checks see what the server accepted.
        return ((IAEStackSlot) server.func_75139_a(slot)).getAEStack();
    }

    private void click(int slot, int button) throws Exception {
        Slot s = gui.field_147002_h.func_75139_a(slot);
        Method m = GuiContainer.class.getDeclaredMethod("func_146984_a", Slot.class, int.class, int.class, int.class);
        m.setAccessible(true);
        // Calls GuiContainer's protected slot-click method with the slot's number, the mouse
        // button and a last argument of 0.
        m.invoke(gui, s, s.field_75222_d, button, 0);
    }

    private String tooltip(int slot) throws Exception {
        return gui.getTooltip(x(slot), y(slot));
    }

    private int x(int slot) throws Exception {
        // Screen coordinates are the private offset field plus the slot's own x, plus 1 so the
        // point falls inside the slot; `y` does the same vertically.
        return field("field_147003_i") + gui.field_147002_h.func_75139_a(slot).field_75223_e + 1;
    }

    private int y(int slot) throws Exception {
        return field("field_147009_r") + gui.field_147002_h.func_75139_a(slot).field_75221_f + 1;
    }

    private int field(String name) throws Exception {
        // Reads a private int field of GuiContainer from the current `gui`.
        Field f = GuiContainer.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(gui);
    }
}
