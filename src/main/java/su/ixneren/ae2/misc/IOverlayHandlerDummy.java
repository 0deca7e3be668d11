/*
 * Declares an NEI overlay handler whose recipe overlay does nothing by default, for implementers
 * without overlay support.
 */
package su.ixneren.ae2.misc;

import codechicken.nei.api.IOverlayHandler;
import codechicken.nei.recipe.IRecipeHandler;

import net.minecraft.client.gui.inventory.GuiContainer;

public interface IOverlayHandlerDummy extends IOverlayHandler {

    @Override
    default void overlayRecipe(GuiContainer firstGui, IRecipeHandler recipe, int recipeIndex, boolean isMaxTransfer) {}
}
