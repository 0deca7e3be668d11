// Stand-in for Avaritia's ExtremeCraftingManager: the list of 9x9 extreme-crafting recipes; plain.
package fox.spiteful.avaritia.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

public class ExtremeCraftingManager {

    private static final ExtremeCraftingManager instance = new ExtremeCraftingManager();
    private final List<IRecipe> recipes = new ArrayList<>();

    public static ExtremeCraftingManager getInstance() {
        return instance;
    }

    public List<IRecipe> getRecipeList() {
        return recipes;
    }

    /** Shaped, as in vanilla: pattern rows, then pairs of a key character and an ItemStack. */
    public ExtremeShapedRecipe addRecipe(ItemStack result, Object... recipe) {
        int i = 0;
        List<String> rows = new ArrayList<>();
        while (recipe[i] instanceof String row) {
            rows.add(row);
            i++;
        }
        Map<Character, ItemStack> keys = new HashMap<>();
        for (; i < recipe.length; i += 2) {
            // Only ItemStack values are taken here; the vanilla-style addRecipe this follows also
            // takes an Item or Block as a key's value.
            keys.put((Character) recipe[i], (ItemStack) recipe[i + 1]);
        }
        int width = rows.get(0).length();
        ItemStack[] input = new ItemStack[width * rows.size()];
        for (int y = 0; y < rows.size(); y++) {
            for (int x = 0; x < width; x++) {
                ItemStack stack = keys.get(rows.get(y).charAt(x));
                input[x + y * width] = stack == null ? null : stack.func_77946_l();
            }
        }
        ExtremeShapedRecipe shaped = new ExtremeShapedRecipe(width, rows.size(), input, result);
        recipes.add(shaped);
        return shaped;
    }
}
