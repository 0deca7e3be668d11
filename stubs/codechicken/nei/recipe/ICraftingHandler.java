// Stand-in for NotEnoughItems' ICraftingHandler: a recipe handler for the "recipes of" view; interface only.
package codechicken.nei.recipe;

public interface ICraftingHandler extends IRecipeHandler {
}
