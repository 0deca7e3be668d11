/*
 * Writes three config files into a temporary config/MetaAE2 directory, then runs main in a child
 * JVM set up over that directory through IntegrationModeTest.fork. main then checks the effect of
 * each value. The fluid cell takes only one fluid type, and the mana cells follow the tiered
 * capacities, idle drain and creative tier. The pattern terminal's NEI handler and ignored input
 * come from nei.json.
 */
package su.ixneren.ae2.configs;

import static org.junit.jupiter.api.Assertions.*;
import static su.ixneren.ae2.pattern.PatternTransferTest.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.client.gui.implementations.GuiPatternTerm;
import appeng.container.implementations.ContainerPatternTerm;
import appeng.integration.IntegrationModeTest;
import appeng.tile.storage.TileChest;
import appeng.util.item.AEFluidStack;
import appeng.util.item.AEFluidStackType;
import appeng.util.item.AEManaStack;
import appeng.util.item.AEManaStackType;
import codechicken.nei.recipe.GuiCraftingRecipe;
import codechicken.nei.recipe.RecipeInfo;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 21: values in config/MetaAE2 change the cells and the NEI side after a restart, so the start runs in its own JVM. */
public class CellConfigReloadTest {

    @Test
    void editedConfigsChangeTheCellsAndNEI(@TempDir Path dir) throws Exception {
        Path conf = Files.createDirectories(dir.resolve("config/MetaAE2"));
        // The file holds a line comment, so the reader has to accept comments; one cell type
        // limits a fluid cell to a single fluid.
        Files.writeString(conf.resolve("fluids.json"), "{\n  // one kind\n  \"fluidCellTypes\": 1\n}\n");
        // memories and idleDrain list one value per tier, tier 1 first. Below, a tier-1 cell fills
        // at 1000 and a tier-2 cell in a chest draws 2.5.
        Files.writeString(conf.resolve("mana.json"), "{\"memories\": [1000, 2000, -1], \"idleDrain\": [1.5, 2.5, 3.5]}");
        // Maps the pattern terminal's GUI class to the process handler and lists i10:ign as an
        // input to skip.
        Files.writeString(conf.resolve("nei.json"), "{\"recipeHandlers\": {\"" + GuiPatternTerm.class.getName()
                + "\": \"process\"}, \"ignoredInputs\": [\"i10:ign\"]}");
        // Runs main in a child JVM set up over dir, so that start reads the files above.
        IntegrationModeTest.fork(dir, CellConfigReloadTest.class);
    }

    /** The start with the files above. */
    public static void main(String[] args) throws Exception {
        Launch.start();
        var fluidCell = new ItemStack(cell("ItemFluidStorageCell"), 1, 0);
        final var fluidInv = AEApi.instance().registries().cell().getCellInventory(fluidCell, null, AEFluidStackType.FLUID_STACK_TYPE);
        // With one type allowed, the first fluid goes in whole, since null means no remainder, and
        // a second fluid comes back as a remainder.
        assertNull(fluidInv.injectItems(AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 10)), Actionable.MODULATE, null));
        assertNotNull(fluidInv.injectItems(AEFluidStack.create(new FluidStack(FluidRegistry.LAVA, 10)), Actionable.MODULATE, null));

        var manaCell = cell("ItemManaStorageCell");
        final var manaInv = AEApi.instance().registries().cell().getCellInventory(new ItemStack(manaCell, 1, 0), null, AEManaStackType.MANA_STACK_TYPE);
        // Injecting 1500 into a tier-1 cell with a memory of 1000 leaves 500 over.
        assertEquals(500, manaInv.injectItems(AEManaStack.create(1_500), Actionable.MODULATE, null).getStackSize());
        // A chest holding a tier-2 mana cell draws the configured idle drain.
        var player = Launch.getPlayer();
        var world = Launch.getWorld();
        ItemStack chest = AEApi.instance().definitions().blocks().chest().maybeStack(1).get();
        chest.func_77973_b().func_77648_a(chest, player, world, 1000, 10, 1000, 1, 0, 0, 0);
        // Puts a tier-2 cell, damage 1, in the selected hotbar slot; activating the chest with it
        // gives the chest the second drain value, 2.5.
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, new ItemStack(manaCell, 1, 1));
        assertTrue(world.func_147439_a(1000, 10, 1000).func_149727_a(world, 1000, 10, 1000, player, 1, 0, 0, 0));
        assertEquals(2.5, ((TileChest) world.func_147438_o(1000, 10, 1000)).getProxy().getIdlePowerUsage());
        // Damage 4 counts as creative.
        assertTrue(appeng.items.storage.ItemManaStorageCell.isCreative(new ItemStack(manaCell, 1, 4)));

        // The pattern terminal now takes process recipes only (in processing mode, amounts kept), and the listed input
        // is skipped.
        GuiCraftingRecipe.craftinghandlers.add(new Recipe("proc", List.of()));
        GuiPatternTerm gui = open(1010);
        // With this GUI mapped to process, the crafting id gets no overlay handler here.
        assertNull(RecipeInfo.getOverlayHandler(gui, "crafting"));
        // Slot 0 holds the ignored input and slot 1 holds four of b. The overlay leaves slot 0
        // empty, keeps the amount 4 and switches the terminal out of crafting mode.
        RecipeInfo.getOverlayHandler(gui, "proc").overlayRecipe(gui, new Recipe("proc", List.of(at(0, st("ign", 1, 0)), at(1, st("b", 4, 0)))), 0, false);
        assertFalse(((ContainerPatternTerm) player.field_71070_bA).isCraftingMode());
        assertNull(grid(0));
        assertEquals(4, grid(1).field_77994_a);
    }

    static Item cell(String name) {
        return (Item) Item.field_150901_e.func_82594_a("appliedenergistics2:" + name);
    }
}
