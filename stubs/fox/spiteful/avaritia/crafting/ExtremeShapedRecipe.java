// Stand-in for Avaritia's ExtremeShapedRecipe: a shaped recipe placed anywhere in a square grid (up to 9x9); plain.
package fox.spiteful.avaritia.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

public class ExtremeShapedRecipe implements IRecipe {

    public final int recipeWidth;
    public final int recipeHeight;
    public final ItemStack[] recipeItems;
    private final ItemStack output;

    public ExtremeShapedRecipe(int width, int height, ItemStack[] items, ItemStack output) {
        this.recipeWidth = width;
        this.recipeHeight = height;
        this.recipeItems = items;
        this.output = output;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        int side = (int) Math.round(Math.sqrt(inv.func_70302_i_()));
        // Only the pattern as written is tried at each offset, where Avaritia's recipe also tries
        // it mirrored left to right.
        for (int dx = 0; dx <= side - recipeWidth; dx++) {
            for (int dy = 0; dy <= side - recipeHeight; dy++) {
                if (matchesAt(inv, side, dx, dy)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(InventoryCrafting inv, int side, int dx, int dy) {
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                int rx = x - dx, ry = y - dy;
                ItemStack wanted = rx >= 0 && ry >= 0 && rx < recipeWidth && ry < recipeHeight
                        ? recipeItems[rx + ry * recipeWidth]
                        : null;
                ItemStack present = inv.func_70301_a(x + y * side);
                if (wanted == null || present == null) {
                    if (wanted != present) return false;
                } else if (wanted.func_77973_b() != present.func_77973_b() || wanted.func_77960_j() != OreDictionary.WILDCARD_VALUE
                        && wanted.func_77960_j() != present.func_77960_j()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        return output.func_77946_l();
    }
}
