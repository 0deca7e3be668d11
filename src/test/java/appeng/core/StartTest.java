/*
 * Boots the launcher once and checks what the mod registers and writes on start: its items and the
 * me_mana fluid, the block-atlas icon of the mana fluid, and the order of its cell handlers. It
 * also checks the essentia external storage handler, that the mod's research category comes last,
 * and the config files created under config/ in the working directory.
 */
package appeng.core;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import appeng.core.api.Api;
import appeng.fluids.ManaFluid;
import appeng.integration.modules.thaum.EssentiaExternalStorageHandler;
import appeng.items.storage.ItemEssentiaStorageCell;
import appeng.items.storage.ItemFluidStorageCell;
import appeng.items.storage.ItemManaStorageCell;
import net.minecraft.item.Item;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fluids.FluidRegistry;
import org.junit.jupiter.api.Test;
import su.ixneren.ae2.thaum.ThaumResearchRegistry;
import thaumcraft.api.research.ResearchCategories;

/** Job 1: the launcher boots the mod, which writes its configs and registers its content. */
class StartTest {

    @Test
    void startRegistersContentAndWritesConfigs() {
        Launch.start();

        for (String name : new String[] {"ItemFluidStorageCell", "ItemEssentiaStorageCell", "ItemManaStorageCell",
                "ItemFluidStorageComponent", "ItemManaCellHousing", "BlockQuantumStorage", "ItemQuantumStorageUpgrade",
                "BlockEssentiaProvider", "BlockInfusionProvider", "ItemVirtualCrafting", "ItemAEStackDisplay"}) {
            // The name is passed as the failure message, so a missing entry names itself.
            assertNotNull(Item.field_150901_e.func_82594_a("appliedenergistics2:" + name), name);
        }
        assertNotNull(FluidRegistry.getFluid("me_mana"));
        assertNotNull(ManaFluid.get().getIcon(), "icons registered when the block atlas is stitched");

        var handlers = Api.INSTANCE.registries().cell().getHandlers();
        // Exactly three cell handlers are expected, and their order is fixed: fluid, essentia,
        // mana.
        assertEquals(3, handlers.size());
        assertTrue(handlers.get(0) instanceof ItemFluidStorageCell);
        assertTrue(handlers.get(1) instanceof ItemEssentiaStorageCell);
        assertTrue(handlers.get(2) instanceof ItemManaStorageCell);
        // Only the first external storage handler is checked, and it must be the essentia one.
        assertTrue(Api.INSTANCE.registries().externalStorage().getHandlers().get(0) instanceof EssentiaExternalStorageHandler);

        var categories = new ArrayList<>(ResearchCategories.researchCategories.keySet());
        // The mod's research category must be the last key in ResearchCategories, so it has to be
        // added after every other category.
        assertEquals(ThaumResearchRegistry.CATEGORY, categories.get(categories.size() - 1));

        for (String file : new String[] {"MetaAE2/fluids.json", "MetaAE2/mana.json", "MetaAE2/nei.json",
                "AppliedEnergistics2/integations.txt"}) {
            // The paths are relative to the working directory. The file name integations.txt is
            // checked exactly as spelled.
            assertTrue(Files.exists(Paths.get("config", file)), file);
        }
    }
}
