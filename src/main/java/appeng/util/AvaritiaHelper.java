/*
 * Finds the Avaritia extreme crafting recipe for a grid by running Platform's package-private
 * recipe scan over Avaritia's recipe list.
 */
package appeng.util;

import appeng.integration.IntegrationRegistry;
import appeng.integration.IntegrationType;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public final class AvaritiaHelper {

    /**
     * Static methods only, so the constructor is private.
     */
    private AvaritiaHelper() {}

    /**
     * The first Avaritia extreme recipe matching the 9x9 grid, or null; Avaritia is only touched
     * while its integration is enabled.
     */
    public static IRecipe findMatching(final InventoryCrafting grid, final World world) {
        return IntegrationRegistry.INSTANCE.isEnabled(IntegrationType.Avaritia) ? Platform.findMatchingRecipe(ExtremeCraftingManager.getInstance().getRecipeList(), grid, world) : null;
    }
}
