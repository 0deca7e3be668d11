package appeng.helpers;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * A container with a crafting grid: names its inventories ("player", "output", "crafting") and
 * says how the grid is crafted.
 */
public interface IContainerCraftingPacket {

    IInventory getInventoryByName(String name);

    // True when the grid holds real items rather than fake ones.
    boolean useRealItems();

    default boolean isCraftingMode() {
        return true;
    }

    int getCraftingGridWidth();

    IRecipe findMatchingRecipe(InventoryCrafting craftingInventory, World world);
}
