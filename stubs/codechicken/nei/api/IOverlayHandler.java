// Stand-in for NotEnoughItems' IOverlayHandler: moves a shown recipe into a GUI and marks which ingredients are
// present; interface (the presence default marks nothing).
package codechicken.nei.api;

import codechicken.nei.recipe.GuiOverlayButton;
import codechicken.nei.recipe.IRecipeHandler;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;

public interface IOverlayHandler {

    void overlayRecipe(GuiContainer firstGui, IRecipeHandler recipe, int recipeIndex, boolean shift);

    default List<GuiOverlayButton.ItemOverlayState> presenceOverlay(GuiContainer firstGui, IRecipeHandler recipe,
                                                                    int recipeIndex) {
        return Collections.emptyList();
    }
}
