/*
 * Checks the 9x9 crafting terminal end to end. It registers a two-item extreme recipe, builds a
 * quantum storage with a terminal on top, and fills the grid through the container. It then
 * reopens the terminal to check the result again and presses the GUI's clear button. The test
 * relies on this order: the terminal must be placed and opened before its container and client
 * screen exist, and the same container `c` is checked after the clear.
 */
package appeng.container.implementations;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.List;

import appeng.client.gui.widgets.GuiImgButton;
import appeng.core.api.Api;
import appeng.items.parts.PartType;
import appeng.util.item.AEItemStack;
import cpw.mods.fml.common.registry.GameRegistry;
import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import org.junit.jupiter.api.Test;

/** Job 15: the 9x9 (Avaritia) crafting terminal. */
class AvaritiaCraftingTermTest {

    @Test
    void extremeRecipeShowsResultAndClearMovesGridIntoNetwork() throws Exception {
        Launch.start();
        World w = Launch.getWorld();
        EntityPlayerMP p = Launch.getPlayer();
        // Both items are new and registered under test-only names, so the recipe below cannot
        // collide with other content.
        Item star = GameRegistry.registerItem(new Item(), "i8_star");
        Item dust = GameRegistry.registerItem(new Item(), "i8_dust");
        // The shaped pattern "DD","DD" is a 2x2 square of dust that yields one star.
        ExtremeCraftingManager.getInstance().addRecipe(new ItemStack(star), "DD", "DD", 'D', new ItemStack(dust));

        // Quantum storage with the item upgrade, the terminal placed against its top.
        ItemStack qs = Api.INSTANCE.definitions().blocks().quantumStorage.maybeStack(1).get();
        NBTTagCompound tag = new NBTTagCompound();
        // The item upgrade is carried on the stack as the boolean tag itemsUpgrade, so the placed
        // storage can hold the dust that the clear moves out.
        tag.func_74757_a("itemsUpgrade", true);
        qs.func_77982_d(tag);
        w.func_147449_b(800, 63, 800, Blocks.field_150348_b);
        assertTrue(qs.func_77973_b().func_77648_a(qs, p, w, 800, 63, 800, 1, 0, 0, 0));
        ItemStack term = PartType.AvaritiaCraftingTerminal.stack(1);
        assertTrue(term.func_77973_b().func_77648_a(term, p, w, 800, 64, 800, 1, 0, 0, 0));
        Launch.tick();
        assertTrue(w.func_147439_a(800, 65, 800).func_149727_a(w, 800, 65, 800, p, 0, 0, 0, 0));
        ContainerAvaritiaCraftingTerm c = (ContainerAvaritiaCraftingTerm) p.field_71070_bA;

        p.field_71071_by.func_70437_b(new ItemStack(dust, 4));
        // In a 9-wide grid, slots 30, 31, 39 and 40 are rows 3 and 4 at columns 3 and 4 (counting
        // from 0), which is the recipe's 2x2 square. Each call leaves one dust there, so the
        // network later holds exactly 4.
        for (int slot : new int[] {30, 31, 39, 40}) {
            c.func_75144_a(slot, 1, 0, p);
        }
        // Slot 81 comes right after the 81 grid slots (0 to 80) and shows the crafted star.
        assertSame(star, c.func_75139_a(81).func_75211_c().func_77973_b());
        // Reopened, the filled grid shows its result at once.
        assertTrue(w.func_147439_a(800, 65, 800).func_149727_a(w, 800, 65, 800, p, 0, 0, 0, 0));
        // Reopening replaces the player's open container, so `c` must be fetched again before the
        // result slot is checked.
        c = (ContainerAvaritiaCraftingTerm) p.field_71070_bA;
        assertSame(star, c.func_75139_a(81).func_75211_c().func_77973_b());

        // The clear button moves the grid, and only the grid, into the network.
        p.field_71071_by.field_70462_a[5] = new ItemStack(dust, 2);
        GuiScreen gui = Minecraft.func_71410_x().field_71462_r;
        gui.func_73863_a(0, 0, 0);
        // The screen's button list is private to GuiScreen and is read by reflection.
        var buttons = GuiScreen.class.getDeclaredField("field_146292_n");
        buttons.setAccessible(true);
        GuiButton clear = null;
        for (Object b : (List<?>) buttons.get(gui)) {
            // The last GuiImgButton in the list is taken as the clear button. If none is found,
            // `clear` stays null and the click below throws.
            if (b instanceof GuiImgButton i) clear = i;
        }
        Method click = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        click.setAccessible(true);
        // The click lands one pixel inside the button's top-left corner, so it falls within the
        // button.
        click.invoke(gui, clear.field_146128_h + 1, clear.field_146129_i + 1, 0);
        // All 82 slots must be empty: the 81 grid slots and the result slot 81.
        for (int slot = 0; slot < 82; slot++) {
            assertNull(c.func_75139_a(slot).func_75211_c());
        }
        // The four dust from the grid now sit in the quantum storage's cell inventory.
        assertEquals(4, c.getCellInventory().getStorageList().findPrecise(AEItemStack.create(new ItemStack(dust))).getStackSize());
        assertEquals(2, p.field_71071_by.field_70462_a[5].field_77994_a);
        // The stack put in slot 5 is removed so it does not stay in the player's inventory after
        // the test.
        p.field_71071_by.field_70462_a[5] = null;
    }
}
