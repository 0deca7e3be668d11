/*
 * Shared helpers for the pattern tests plus one NEI overlay test. open boots the game and
 * registers a packet listener. At a new x it builds a quantum storage with a terminal part above
 * it, then fills the network and opens the terminal. st and item make test items under i10 on
 * demand, and at places stacks in a 3 by 3 grid. Recipe is a minimal NEI handler and grid reads
 * the container's fake crafting slots. The listener copies each craft request the client sends
 * into SENT, so tests can count requests without autocrafting.
 */
package su.ixneren.ae2.pattern;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import appeng.api.config.Actionable;
import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IMEMonitor;
import appeng.api.storage.data.IAEItemStack;
import appeng.block.networking.BlockCableBus;
import appeng.client.gui.implementations.GuiPatternTerm;
import appeng.container.slot.SlotFakeCraftingMatrix;
import appeng.core.sync.network.NetworkHandler;
import appeng.core.sync.packets.PacketCraftRequest;
import appeng.core.sync.packets.PacketMEInventoryUpdate;
import appeng.items.parts.PartType;
import appeng.tile.storage.QuantumStorageTest;
import appeng.tile.storage.TileQuantumStorage;
import appeng.util.item.AEItemStack;
import appeng.util.item.AEItemStackType;
import codechicken.nei.PositionedStack;
import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.recipe.GuiOverlayButton.ItemOverlayState;
import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.RecipeInfo;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import io.netty.buffer.ByteBuf;
import net.minecraft.client.Minecraft;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import org.junit.jupiter.api.Test;
import su.ixneren.ae2.configs.MetaConfigNEI;

/** Job 20: NEI's overlay on the pattern terminal, and the ingredient selection rules. */
public class PatternTransferTest {

    /**
     * Craft requests seen on the channel, in order; static and shared, so each test clears it
     * before the step it counts.
     */
    static final List<ItemStack> SENT = new ArrayList<>();

    /**
     * Listener for packets that arrive on the server side of the mod's channel.
     */
    public static class Capture {
        @SubscribeEvent
        public void on(FMLNetworkEvent.ServerCustomPacketEvent ev) {
            // Reads from a duplicate set to index 0, so the packet's own reader index is not
            // moved.
            ByteBuf b = ev.packet.payload().duplicate().readerIndex(0);
            // The first int is the packet id; only craft requests are kept, and the int after the
            // item stack replaces that stack's size.
            if (b.readInt() == NetworkHandler.getPacketId(PacketCraftRequest.class)) {
                ItemStack s = ByteBufUtils.readItemStack(b);
                s.field_77994_a = b.readInt();
                SENT.add(s);
            }
        }
    }

    public static Item item(String name) {
        Object o = Item.field_150901_e.func_82594_a("i10:" + name);
        // Registers a plain Item under i10:name the first time a name is used, and later calls
        // return the same item.
        if (o == null) Item.field_150901_e.func_82595_a("i10:" + name, o = new Item().func_77655_b(name));
        return (Item) o;
    }

    public static ItemStack st(String name, int size, int meta) {
        return new ItemStack(item(name), size, meta);
    }

    /** Boots, places the terminal part on a quantum storage with the item upgrade, stores the stacks on that network
     * and opens the terminal as the player. */
    public static GuiPatternTerm open(int x, IAEItemStack... stored) throws Exception {
        return (GuiPatternTerm) open(PartType.PatternTerminal, x, stored);
    }

    static Object open(PartType type, int x, IAEItemStack... stored) throws Exception {
        Launch.start();
        NetworkRegistry.INSTANCE.newEventDrivenChannel(NetworkHandler.CHANNEL).register(CAPTURE);
        World w = Launch.getWorld();
        // The storage and part are built only when no cable bus is at y 80 yet, so reopening at
        // the same x reuses the network and keeps stacks injected earlier.
        if (!(w.func_147439_a(x, 80, 0) == BlockCableBus.INSTANCE)) {
            // The storage sits at y 79 and the part is used on its side 1, which puts the cable
            // bus at y 80.
            QuantumStorageTest.place(x, 79, 0, "itemsUpgrade");
            ItemStack part = type.stack(1);
            assertTrue(part.func_77973_b().func_77648_a(part, Launch.getPlayer(), w, x, 79, 0, 1, 0, 0, 0));
        }
        IMEMonitor items = ((TileQuantumStorage) w.func_147438_o(x, 79, 0)).getProxy().getMEMonitor(AEItemStackType.ITEM_STACK_TYPE);
        // Every stored stack must fit whole; any remainder fails the test.
        for (IAEItemStack s : stored) assertNull(items.injectItems(s, Actionable.MODULATE, new BaseActionSource()));
        // Activating the cable bus opens the part's screen, which becomes the current screen
        // returned below.
        BlockCableBus.INSTANCE.func_149727_a(w, x, 80, 0, Launch.getPlayer(), 0, 0, 0, 0);
        return Minecraft.func_71410_x().field_71462_r;
    }

    /**
     * One listener instance for every registration made by open.
     */
    static final Capture CAPTURE = new Capture();

    public static PositionedStack at(int slot, ItemStack... items) {
        // Slot i sits at column i % 3 and row i / 3, 18 pixels apart from 25, 6: slot 4 is at 43,
        // 24.
        return new PositionedStack(items, 25 + slot % 3 * 18, 6 + slot / 3 * 18);
    }

    /**
     * One recipe with no result and no other stacks, enough for overlays; id is the overlay
     * identifier that picks the handler.
     */
    public record Recipe(String id, List<PositionedStack> in) implements ICraftingHandler {
        public String getOverlayIdentifier() { return id; }
        public int numRecipes() { return 1; }
        public PositionedStack getResultStack(int r) { return null; }
        public List<PositionedStack> getIngredientStacks(int r) { return in; }
        public List<PositionedStack> getOtherStacks(int r) { return List.of(); }
    }

    /**
     * Returns the i-th fake crafting matrix slot of the player's open container in container
     * order, or null if that slot is empty.
     */
    public static ItemStack grid(int i) {
        var slots = Launch.getPlayer().field_71070_bA.field_75151_b.stream().filter(s -> s instanceof SlotFakeCraftingMatrix).toList();
        return ((Slot) slots.get(i)).func_75211_c();
    }

    @Test
    void overlayFillsGridShowsPresenceAndQueuesCraftRequests() throws Exception {
        Launch.start();
        // Gives a crafting match only when slot 0 holds a, slot 1 holds anything and slot 3 is
        // empty, which is the grid the overlay below should produce.
        CraftingManager.func_77594_a().func_77592_b().add(new IRecipe() {
            public boolean func_77569_a(InventoryCrafting g, World w) {
                return g.func_70301_a(0) != null && g.func_70301_a(0).func_77973_b() == item("a")
                        && g.func_70301_a(1) != null && g.func_70301_a(3) == null;
            }
            public ItemStack func_77572_b(InventoryCrafting g) { return new ItemStack(Items.field_151045_i); }
        });
        MetaConfigNEI.ignoredInputs.add("i10:ign");
        try {
            // The player holds one plain a while the network holds 9 a tagged net, so the tag in
            // slot 0 shows whose stack was used.
            Launch.getPlayer().field_71071_by.func_70441_a(st("a", 1, 0));
            ItemStack netA = st("a", 1, 0);
            netA.func_77982_d(new NBTTagCompound());
            netA.func_77978_p().func_74757_a("net", true);
            GuiPatternTerm gui = open(1010, AEItemStack.create(netA).setStackSize(9), AEItemStack.create(st("b", 9, 0)));
            // Autocrafting is not part of this code: only a packet can mark stacks craftable.
            NetworkHandler.instance.sendTo(new PacketMEInventoryUpdate(false, List.of(AEItemStack.create(st("c", 1, 0))
                    .setStackSize(0).setCraftable(true), AEItemStack.create(st("e", 1, 0)).setCraftable(true))), Launch.getPlayer());
            // Slot sources: a from the player, b stored, c craftable with no stock, ign ignored, d
            // nowhere, e craftable and needed 3 times.
            Recipe recipe = new Recipe("crafting", List.of(at(0, st("a", 1, 0)), at(1, st("b", 1, 0)), at(2, st("c", 1, 0)),
                    at(3, st("ign", 1, 0)), at(4, st("d", 1, 0)), at(5, st("e", 3, 0))));

            IOverlayHandler handler = RecipeInfo.getOverlayHandler(gui, "crafting");
            SENT.clear();
            // With the last flag true the overlay also sends craft requests; only c, craftable
            // with no stock, goes out.
            handler.overlayRecipe(gui, recipe, 0, true);
            assertNull(grid(0).func_77978_p(), "player's own stack first");
            assertEquals(item("b"), grid(1).func_77973_b());
            assertEquals(item("c"), grid(2).func_77973_b());
            assertNull(grid(3), "ignored input skipped");
            assertEquals(1, grid(5).field_77994_a, "crafting mode takes single items");
            // Only one request is sent at a time, even if more could be queued.
            assertEquals(1, SENT.size(), "one request at a time");
            assertEquals(item("c"), SENT.get(0).func_77973_b());

            List<ItemOverlayState> states = handler.presenceOverlay(gui, recipe, 0);
            assertTrue(states.get(0).isPresent() && states.get(1).isPresent());
            assertFalse(states.get(2).isPresent());
            // Craftable c gets a subclass of the state, while missing d gets the plain class.
            assertNotSame(ItemOverlayState.class, states.get(2).getClass(), "craftable");
            assertSame(ItemOverlayState.class, states.get(4).getClass(), "missing");
            assertFalse(states.get(4).isPresent());
        } finally {
            MetaConfigNEI.ignoredInputs.remove("i10:ign");
        }
    }
}
