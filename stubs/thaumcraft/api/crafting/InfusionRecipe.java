// Stand-in for Thaumcraft 4's InfusionRecipe: only the output the mod reads off an infusion recipe in the shared
// recipe list; plain data.
package thaumcraft.api.crafting;

public class InfusionRecipe {

    protected Object recipeOutput;

    public Object getRecipeOutput() {
        return recipeOutput;
    }
}
