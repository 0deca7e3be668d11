/*
 * Gives crafting logic one view of a container's grid: inventories looked up by name, whether the
 * items are real, the grid width and how recipes are matched. The defaults fit a plain 3x3
 * crafting container.
 */
package appeng.helpers;

import appeng.container.ContainerNull;
import appeng.util.Platform;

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

    default int getCraftingGridWidth() {
        return 3;
    }

    default IRecipe findMatchingRecipe(final InventoryCrafting craftingInventory, final World world) {
        return Platform.findMatchingRecipe(craftingInventory, world);
    }

    /**
     * An empty grid of the container's width, to match recipes in.
     */
    default InventoryCrafting createCraftingInventory() {
        final int width = this.getCraftingGridWidth();
        // The grid is square, width by width, so the default gives 3x3. Its owner is
        // ContainerNull.INSTANCE rather than the calling container.
        return new InventoryCrafting(ContainerNull.INSTANCE, width, width);
    }
}
