// Stand-in for NotEnoughItems' IRecipeHandler: a source of shown recipes, read by index; interface only.
package codechicken.nei.recipe;

import codechicken.nei.PositionedStack;

import java.util.List;

public interface IRecipeHandler {

    String getOverlayIdentifier();

    List<PositionedStack> getIngredientStacks(int recipe);
}
