// Stand-in for Minecraft 1.7.10's CraftingManager: the recipe list (empty: vanilla recipes are not loaded) and lookup.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class CraftingManager {
    private static final CraftingManager instance = new CraftingManager();
    private final List<IRecipe> recipes = new ArrayList<>();

    public static CraftingManager func_77594_a() {
        return instance;
    }

    public List<IRecipe> func_77592_b() {
        return recipes;
    }

    public ItemStack func_82787_a(InventoryCrafting inv, World world) {
        for (IRecipe r : recipes) {
            if (r.func_77569_a(inv, world)) {
                return r.func_77572_b(inv);
            }
        }
        return null;
    }
}
