package su.ixneren.ae2.configs;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import appeng.api.AEApi;
import appeng.api.config.Actionable;
import appeng.api.storage.ICellHandler;
import appeng.util.item.AEFluidStack;
import appeng.util.item.AEFluidStackType;
import appeng.util.item.AEManaStack;
import appeng.util.item.AEManaStackType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import su.ixneren.lib.api.config.MetaConfigUtils;

/** Job 21: values in config/MetaAE2 change the fluid and mana cells once loaded again, as the start loads them. */
class CellConfigReloadTest {

    @Test
    void editedConfigsChangeTheCells() throws Exception {
        Launch.start();
        var fluids = Path.of("config", "MetaAE2", "fluids.json");
        var mana = Path.of("config", "MetaAE2", "mana.json");
        var fluidsText = Files.readString(fluids);
        var manaText = Files.readString(mana);
        try {
            Files.writeString(fluids, "{\n  // one kind\n  \"fluidCellTypes\": 1\n}\n");
            Files.writeString(mana, "{\"memories\": [1000, 2000, -1], \"idleDrain\": [1.5, 2.5, 3.5]}");
            MetaConfigUtils.load(MetaConfigFluids.class, MetaConfigMana.class);

            var fluidCell = new ItemStack(item("ItemFluidStorageCell"), 1, 0);
            final var fluidInv = AEApi.instance().registries().cell().getCellInventory(fluidCell, null, AEFluidStackType.FLUID_STACK_TYPE);
            assertNull(fluidInv.injectItems(AEFluidStack.create(new FluidStack(FluidRegistry.WATER, 10)), Actionable.MODULATE, null));
            assertNotNull(fluidInv.injectItems(AEFluidStack.create(new FluidStack(FluidRegistry.LAVA, 10)), Actionable.MODULATE, null));

            var manaCell = item("ItemManaStorageCell");
            var tier1 = new ItemStack(manaCell, 1, 0);
            final var manaInv = AEApi.instance().registries().cell().getCellInventory(tier1, null, AEManaStackType.MANA_STACK_TYPE);
            assertEquals(500, manaInv.injectItems(AEManaStack.create(1_500), Actionable.MODULATE, null).getStackSize());
            assertEquals(2.5, ((ICellHandler) manaCell).cellIdleDrain(new ItemStack(manaCell, 1, 1), null));
            assertTrue(appeng.items.storage.ItemManaStorageCell.isCreative(new ItemStack(manaCell, 1, 4)));
        } finally {
            Files.writeString(fluids, fluidsText);
            Files.writeString(mana, manaText);
            MetaConfigUtils.load(MetaConfigFluids.class, MetaConfigMana.class);
        }
    }

    static Item item(String name) {
        return (Item) Item.field_150901_e.func_82594_a("appliedenergistics2:" + name);
    }
}
