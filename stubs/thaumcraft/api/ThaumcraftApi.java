// Stand-in for Thaumcraft 4's ThaumcraftApi: the shared list of crucible, arcane and infusion recipes; plain.
package thaumcraft.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.CrucibleRecipe;
import thaumcraft.api.crafting.ShapelessArcaneRecipe;

public class ThaumcraftApi {

    private static final List<Object> craftingRecipes = new ArrayList<>();

    /** The live list, in registration order. */
    public static List getCraftingRecipes() {
        return craftingRecipes;
    }

    /**
     * Takes ItemStacks only; Thaumcraft's version takes Object..., so ore-dictionary names may
     * stand in the grid.
     */
    public static ShapelessArcaneRecipe addShapelessArcaneCraftingRecipe(String research, ItemStack result,
                                                                         AspectList aspects, ItemStack... recipe) {
        ShapelessArcaneRecipe r = new ShapelessArcaneRecipe(research, result, aspects, recipe);
        craftingRecipes.add(r);
        return r;
    }

    public static CrucibleRecipe addCrucibleRecipe(String key, ItemStack result, Object catalyst, AspectList tags) {
        CrucibleRecipe r = new CrucibleRecipe(key, result, catalyst, tags);
        craftingRecipes.add(r);
        return r;
    }
}
