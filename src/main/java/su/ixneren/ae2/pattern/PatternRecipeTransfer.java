/*
 * Checks ingredient arrays and bundles them into a ResolvedRecipe, or returns null on failure.
 * resolve needs at least nine entries and a world. It places the first nine into a 3 by 3 crafting
 * grid and succeeds only if Platform.findMatchingRecipe finds a recipe whose result for that grid
 * is not null. resolveProcessing needs no recipe: it succeeds when any entry is non-null and
 * stores a null recipe. In both cases the stored ingredients are a new array built from the whole
 * input array, so changes to the caller's array do not reach it.
 */
package su.ixneren.ae2.pattern;

import appeng.container.ContainerNull;
import appeng.util.Platform;

import javax.annotation.Nullable;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public final class PatternRecipeTransfer {

    private static final int CRAFTING_GRID_SIZE = 9;

    private PatternRecipeTransfer() {
    }

    @SuppressWarnings("unused")
    public static ResolvedRecipe resolve(@Nullable ItemStack[] ingredients, World world) {
        // Entries beyond the ninth are not placed in the grid but are still kept in the result.
        if (ingredients == null || ingredients.length < CRAFTING_GRID_SIZE || world == null) return null;

        var craftingGrid = copyToGrid(ingredients);
        var recipe = Platform.findMatchingRecipe(craftingGrid, world);
        if (recipe == null) return null;

        // A recipe can match and still yield null for this grid, which also counts as failure.
        var result = recipe.func_77572_b(craftingGrid);
        if (result == null) return null;

        return new ResolvedRecipe(copyIngredients(ingredients), recipe);
    }

    @SuppressWarnings("unused")
    public static ResolvedRecipe resolveProcessing(@Nullable ItemStack[] ingredients) {
        if (ingredients == null) return null;

        // An array holding only nulls counts as having no ingredients.
        for (var ingredient : ingredients) {
            if (ingredient != null) {
                return new ResolvedRecipe(copyIngredients(ingredients), null);
            }
        }
        return null;
    }

    private static InventoryCrafting copyToGrid(ItemStack[] ingredients) {
        var craftingGrid = new InventoryCrafting(ContainerNull.INSTANCE, 3, 3);
        // Slot indices 0 to 8 fill the 3 by 3 grid, matching CRAFTING_GRID_SIZE.
        for (var slot = 0; slot < CRAFTING_GRID_SIZE; slot++) {
            var ingredient = ingredients[slot];
            craftingGrid.func_70299_a(slot, ingredient == null ? null : ingredient.func_77946_l());
        }
        return craftingGrid;
    }

    @SuppressWarnings("all")
    private static ItemStack[] copyIngredients(ItemStack[] ingredients) {
        var copy = new ItemStack[ingredients.length];
        for (var slot = 0; slot < ingredients.length; slot++) {
            copy[slot] = ingredients[slot] == null ? null : ingredients[slot].func_77946_l();
        }
        return copy;
    }

    public static final class ResolvedRecipe {

        private final ItemStack[] ingredients;
        private final IRecipe recipe;

        private ResolvedRecipe(ItemStack[] ingredients, IRecipe recipe) {
            this.ingredients = ingredients;
            this.recipe = recipe;
        }

        @SuppressWarnings("unused")
        public ItemStack getIngredient(int slot) {
            // Slots outside the stored array return null instead of throwing.
            return slot >= 0 && slot < ingredients.length ? ingredients[slot] : null;
        }

        @SuppressWarnings("unused")
        public IRecipe getRecipe() {
            // Null for results built by resolveProcessing.
            return recipe;
        }
    }
}
