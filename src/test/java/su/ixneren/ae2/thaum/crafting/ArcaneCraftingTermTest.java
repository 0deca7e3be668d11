/*
 * Exercises the crafting terminal's arcane mode: toggling it by action or by GUI button, the wand
 * and stored-armor slots, the per-aspect vis costs with armor discounts, and the wand charge when
 * the result is taken. setUp registers the shared items and recipes once for the launch player.
 * Every test reuses that player, so each test clears the cursor, inventory or head slot it
 * changes. Each test opens its own terminal through open at a different x. It then moves stacks
 * with place, which sets the cursor and left-clicks a slot as a player would.
 */
package su.ixneren.ae2.thaum.crafting;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.List;

import appeng.client.gui.implementations.GuiCraftingTerm;
import appeng.container.implementations.ContainerCraftingTerm;
import appeng.items.parts.PartType;
import cpw.mods.fml.common.registry.GameRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.world.World;
import org.junit.jupiter.api.Test;
import su.ixneren.ae2.thaum.ThaumResearchRegistry;
import su.ixneren.ae2.thaum.client.gui.ArcaneTerminalButton;
import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.common.items.wands.ItemWandCasting;
import thaumcraft.common.lib.research.ResearchManager;

/** Job 16: the crafting terminal's arcane mode. */
class ArcaneCraftingTermTest {
    /**
     * These are set once by setUp; a non-null shard is what marks setup as done.
     */
    static Item shard, rune, orb, goggles;
    static ItemWandCasting wandItem, staffItem;

    /** A helmet whose vis discount (whole percent) is its damage. */
    static final class Goggles extends Item implements IVisDiscountGear {
        @Override
        public boolean isValidArmor(ItemStack stack, int armorType, Entity entity) {
            // Armor type 0 is the head, so the goggles fit only there, the slot the swap button
            // fills.
            return armorType == 0;
        }

        @Override
        public int getVisDiscount(ItemStack stack, EntityPlayer player, Aspect aspect) {
            // func_77960_j reads the damage, so new ItemStack(goggles, 1, 20) gives 20 percent off
            // for every aspect.
            return stack.func_77960_j();
        }
    }

    /**
     * Synchronized together with the shard check, so the items and recipes are registered only
     * once. The start call before the guard still runs every time.
     */
    static synchronized void setUp() {
        Launch.start();
        if (shard != null) return;
        ResearchManager.completeResearch(Launch.getPlayer().func_70005_c_(), ThaumResearchRegistry.ARCANE_TERMINAL);
        shard = GameRegistry.registerItem(new Item(), "i8_shard");
        rune = GameRegistry.registerItem(new Item(), "i8_rune");
        orb = GameRegistry.registerItem(new Item(), "i8_orb");
        wandItem = (ItemWandCasting) GameRegistry.registerItem(new ItemWandCasting(5000, 1.0f, false), "i8_wand");
        // Wand and staff differ only in the last constructor argument; the staff is the one the
        // wand slot refuses.
        staffItem = (ItemWandCasting) GameRegistry.registerItem(new ItemWandCasting(5000, 1.0f, true), "i8_staff");
        goggles = GameRegistry.registerItem(new Goggles(), "i8_goggles");
        // Both arcane recipes cost 5 fire and 2 order: the rune comes from two shards, and the orb
        // from a shard and a wand in the grid.
        AspectList fireOrder = new AspectList().add(Aspect.FIRE, 5).add(Aspect.ORDER, 2);
        ThaumcraftApi.addShapelessArcaneCraftingRecipe(null, new ItemStack(rune), fireOrder, new ItemStack(shard), new ItemStack(shard));
        ThaumcraftApi.addShapelessArcaneCraftingRecipe(null, new ItemStack(orb), fireOrder, new ItemStack(shard), new ItemStack(wandItem));
        // A normal recipe: an orb in the grid's third slot makes two runes.
        CraftingManager.func_77594_a().func_77592_b().add(new IRecipe() {
            // Index 2 is the grid's third slot, which is container slot 38 because the grid starts
            // at slot 36.
            public boolean func_77569_a(InventoryCrafting inv, World w) {
                return inv.func_70301_a(2) != null && inv.func_70301_a(2).func_77973_b() == orb;
            }

            public ItemStack func_77572_b(InventoryCrafting inv) {
                return new ItemStack(rune, 2);
            }
        });
    }

    @Test
    void takingTheArcaneResultChargesTheWandTheCostsShown() {
        setUp();
        EntityPlayerMP p = Launch.getPlayer();
        // An empty inventory makes the shift-clicked rune land in slot 0.
        java.util.Arrays.fill(p.field_71071_by.field_70462_a, null);
        ContainerCraftingTerm c = open(830);
        c.doAction(p, appeng.helpers.InventoryAction.TOGGLE_ARCANE_MODE, 0, 0);
        // Vis is held in hundredths: this wand has 1000 fire and 1000 order, and one rune costs
        // 500 fire and 200 order.
        place(c, wand(1000), slot(c, ArcaneWandSlot.class, 0));
        ItemStack wand = c.func_75139_a(slot(c, ArcaneWandSlot.class, 0)).func_75211_c();
        // Three shards in each slot would allow three runes, so the fire is what limits the
        // crafting.
        place(c, new ItemStack(shard, 3), 36);
        place(c, new ItemStack(shard, 3), 37);
        // The GUI draws costs worked out from the grid as it is after the clicks.
        GuiCraftingTerm gui = (GuiCraftingTerm) Minecraft.func_71410_x().field_71462_r;
        gui.func_73863_a(0, 0, 0);
        var drawn = ((ContainerCraftingTerm) gui.field_147002_h).getArcaneCosts();
        assertEquals(List.of(5.0f, 2.0f), drawn.stream().map(ArcaneCraftingCost::getVisCost).toList());

        // The plain click puts one rune on the cursor and the shift-click crafts one more into the
        // inventory. At 500 fire each, 1000 fire allows exactly two, leaving order at 1000 - 2 *
        // 200 = 600.
        c.func_75144_a(45, 0, 0, p);
        c.func_75144_a(45, 0, 1, p);
        assertSame(rune, p.field_71071_by.func_70445_o().func_77973_b());
        assertSame(rune, p.field_71071_by.field_70462_a[0].func_77973_b());
        assertEquals(0, wandItem.getVis(wand, Aspect.FIRE));
        assertEquals(600, wandItem.getVis(wand, Aspect.ORDER));
        // With no fire left the result is refused: the cursor keeps one rune, order stays at 600,
        // and one shard remains in slot 36.
        c.func_75144_a(45, 0, 0, p);
        assertEquals(1, p.field_71071_by.func_70445_o().field_77994_a);
        assertEquals(600, wandItem.getVis(wand, Aspect.ORDER));
        assertEquals(1, c.func_75139_a(36).func_75211_c().field_77994_a);

        // Stored goggles (20%): the charge is the discounted cost.
        wandItem.storeVis(wand, Aspect.FIRE, 400);
        // The 400 fire covers the discounted 5 * 0.8 = 4 fire. Order drops by 2 * 0.8 = 1.6, that
        // is 160, to 440.
        place(c, new ItemStack(goggles, 1, 20), slot(c, ArcaneArmorSlot.class, 0));
        c.func_75144_a(45, 0, 0, p);
        assertSame(rune, p.field_71071_by.func_70445_o().func_77973_b());
        assertEquals(0, wandItem.getVis(wand, Aspect.FIRE));
        assertEquals(440, wandItem.getVis(wand, Aspect.ORDER));

        // A normal recipe in arcane mode crafts as before, and the wand pays nothing.
        p.field_71071_by.func_70437_b(null);
        // The earlier craft used the last shards, so the orb is alone in the grid and only the
        // normal recipe matches.
        place(c, new ItemStack(orb), 38);
        c.func_75144_a(45, 0, 0, p);
        assertEquals(2, p.field_71071_by.func_70445_o().field_77994_a);
        assertNull(c.func_75139_a(38).func_75211_c());
        assertEquals(440, wandItem.getVis(wand, Aspect.ORDER));
    }

    @Test
    void arcaneModeShowsCostsAndResultOnlyWithEnoughVis() throws Exception {
        setUp();
        EntityPlayerMP p = Launch.getPlayer();
        ContainerCraftingTerm c = open(810);
        GuiCraftingTerm gui = (GuiCraftingTerm) Minecraft.func_71410_x().field_71462_r;
        // Buttons are counted in the order they appear in the GUI's button list. The swap button
        // stays hidden until arcane mode is on.
        ArcaneTerminalButton mode = button(gui, 0), swap = button(gui, 1);
        assertEquals("Crafting Mode\nNormal crafting", mode.getMessage());
        assertFalse(swap.isVisible());
        place(c, new ItemStack(wandItem), slot(c, ArcaneWandSlot.class, 0)); // refused outside arcane mode
        // The refused wand stays on the cursor; the next place overwrites it.
        assertNotNull(p.field_71071_by.func_70445_o());

        click(gui, mode);
        assertTrue(c.isArcaneMode());
        assertEquals("Crafting Mode\nArcane crafting", mode.getMessage());
        assertTrue(swap.isVisible());
        assertEquals("Swap Armor\nSwaps the stored armor with the armor you wear", swap.getMessage());

        // 450 fire is short of the 500 a rune needs, so the output stays empty, while 200 order is
        // enough.
        place(c, wand(450), slot(c, ArcaneWandSlot.class, 0));
        place(c, new ItemStack(shard), 36);
        place(c, new ItemStack(shard), 37);
        Slot out = c.func_75139_a(45);
        assertNull(out.func_75211_c());
        assertCost(c, 0, 5.0f, false);
        assertCost(c, 1, 2.0f, true);

        // Stored goggles (20%) make 4 fire enough.
        place(c, new ItemStack(goggles, 1, 20), slot(c, ArcaneArmorSlot.class, 0));
        // At 20 percent off, fire costs 4.0 (400 of the wand's 450) and order 1.6, so the rune
        // appears in the output.
        assertCost(c, 0, 4.0f, true);
        assertCost(c, 1, 1.6f, true);
        assertSame(rune, out.func_75211_c().func_77973_b());

        // Swapped onto the head they count once, through the wand.
        click(gui, swap);
        // Armor index 3 is the head. The stored slot is left empty and the cost stays at 4.0.
        assertSame(goggles, p.field_71071_by.field_70460_b[3].func_77973_b());
        assertNull(c.func_75139_a(slot(c, ArcaneArmorSlot.class, 0)).func_75211_c());
        assertCost(c, 0, 4.0f, true);
        // Cleared because later tests use the same player.
        p.field_71071_by.field_70460_b[3] = null;
        // The GUI recomputed its own container on the click.
        assertEquals(2, ((ContainerCraftingTerm) gui.field_147002_h).getArcaneCosts().size());

        click(gui, mode);
        // Leaving arcane mode drops the costs, and two shards match no normal recipe, so the
        // output is empty again.
        assertTrue(c.getArcaneCosts().isEmpty());
        assertNull(out.func_75211_c());
    }

    @Test
    void wandChoiceAndDiscountRules() {
        setUp();
        EntityPlayerMP p = Launch.getPlayer();
        ContainerCraftingTerm c = open(820);
        c.doAction(p, appeng.helpers.InventoryAction.TOGGLE_ARCANE_MODE, 0, 0);
        place(c, new ItemStack(staffItem), slot(c, ArcaneWandSlot.class, 0));
        // The staff is refused by the wand slot and stays on the cursor, which is then cleared.
        assertNotNull(p.field_71071_by.func_70445_o());
        p.field_71071_by.func_70437_b(null);

        // No wand in the slot: the one in the grid pays, and the grid's own wand keeps its vis.
        ItemStack gridWand = wand(600);
        place(c, new ItemStack(shard), 36);
        // Slot 40 is in the grid, so the shard and wand together match the orb recipe, and the
        // grid wand's 600 fire covers the 500 needed.
        place(c, gridWand, 40);
        assertCost(c, 0, 5.0f, true);
        assertSame(orb, c.func_75139_a(45).func_75211_c().func_77973_b());
        assertEquals(600, wandItem.getVis(c.func_75139_a(40).func_75211_c(), Aspect.FIRE));

        // Stored armor adds only what exceeds the worn piece: worn 20, stored 30 -> 30% off.
        p.field_71071_by.field_70460_b[3] = new ItemStack(goggles, 1, 20);
        place(c, new ItemStack(goggles, 1, 30), slot(c, ArcaneArmorSlot.class, 0));
        // At 30 percent off, 5 fire becomes 5 * 0.7 = 3.5.
        assertCost(c, 0, 3.5f, true);
        // The modifier never falls below a tenth.
        c.func_75139_a(slot(c, ArcaneArmorSlot.class, 0)).func_75215_d(new ItemStack(goggles, 1, 99));
        assertCost(c, 0, 0.5f, true);
        p.field_71071_by.field_70460_b[3] = null;

        // Taken, the orb uses the grid's shard and its wand, which paid for it.
        c.func_75144_a(45, 0, 0, p);
        assertSame(orb, p.field_71071_by.func_70445_o().func_77973_b());
        // Both the shard and the grid wand are used up as ingredients.
        assertNull(c.func_75139_a(36).func_75211_c());
        assertNull(c.func_75139_a(40).func_75211_c());
    }

    /**
     * Puts stone at (x, 63, 810) and uses the terminal item on its top face, so the part sits in
     * the block above. It then activates that block as the player and returns the container the
     * player has open. Each test passes its own x, so terminals never share a spot.
     */
    private static ContainerCraftingTerm open(int x) {
        World w = Launch.getWorld();
        EntityPlayerMP p = Launch.getPlayer();
        w.func_147449_b(x, 63, 810, Blocks.field_150348_b);
        ItemStack term = PartType.CraftingTerminal.stack(1);
        assertTrue(term.func_77973_b().func_77648_a(term, p, w, x, 63, 810, 1, 0, 0, 0));
        assertTrue(w.func_147439_a(x, 64, 810).func_149727_a(w, x, 64, 810, p, 0, 0, 0, 0));
        return (ContainerCraftingTerm) p.field_71070_bA;
    }

    private static ItemStack wand(int fire) {
        ItemStack wand = new ItemStack(wandItem);
        wandItem.storeVis(wand, Aspect.FIRE, fire);
        // Order is always 1000, so only fire decides whether a craft is affordable.
        wandItem.storeVis(wand, Aspect.ORDER, 1000);
        return wand;
    }

    /**
     * Whatever the click leaves stays on the cursor; a stack the slot refuses remains there for
     * the tests to check.
     */
    private static void place(ContainerCraftingTerm c, ItemStack stack, int slot) {
        Launch.getPlayer().field_71071_by.func_70437_b(stack);
        c.func_75144_a(slot, 0, 0, Launch.getPlayer());
    }

    private static void assertCost(ContainerCraftingTerm c, int i, float vis, boolean enough) {
        ArcaneCraftingCost cost = c.getArcaneCosts().get(i);
        assertEquals(vis, cost.getVisCost());
        assertEquals(enough, cost.hasEnoughVis());
    }

    /**
     * Gives the slot number of the nth slot of the given class, or -1 when there are fewer such
     * slots.
     */
    private static int slot(ContainerCraftingTerm c, Class<?> type, int nth) {
        for (Object o : c.field_75151_b) {
            if (type.isInstance(o) && nth-- == 0) return ((Slot) o).field_75222_d;
        }
        return -1;
    }

    private static void click(GuiScreen gui, ArcaneTerminalButton b) throws Exception {
        // mouseClicked is protected in GuiScreen, so it is called by reflection at the button's
        // top-left corner with the left mouse button.
        Method click = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        click.setAccessible(true);
        click.invoke(gui, b.field_146128_h, b.field_146129_i, 0);
    }

    /** The n-th arcane terminal button (0 mode, 1 armor swap). */
    private static ArcaneTerminalButton button(GuiScreen gui, int n) throws Exception {
        // The button list is protected and read by reflection; the result is null when there are
        // fewer than n + 1 arcane buttons.
        var f = GuiScreen.class.getDeclaredField("field_146292_n");
        f.setAccessible(true);
        for (Object b : (List<?>) f.get(gui)) {
            if (b instanceof ArcaneTerminalButton a && n-- == 0) return a;
        }
        return null;
    }
}
