// Stand-in for Thaumcraft 4's ShapelessArcaneRecipe: matches the 3x3 grid as a bag of stacks; plain (no ore names).
package thaumcraft.api.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.common.lib.research.ResearchManager;

public class ShapelessArcaneRecipe implements IArcaneRecipe {

    public final String research;
    private final ItemStack output;
    private final AspectList aspects;
    private final ItemStack[] input;

    /**
     * Only ItemStacks can be given as inputs here, whereas Thaumcraft's constructor also accepts
     * Items and Blocks among its ingredients.
     */
    public ShapelessArcaneRecipe(String research, ItemStack output, AspectList aspects, ItemStack... input) {
        this.research = research;
        this.output = output;
        this.aspects = aspects;
        this.input = input;
    }

    @Override
    public boolean matches(IInventory inv, World world, EntityPlayer player) {
        if (research != null && (player == null || !ResearchManager.isResearchComplete(player.func_70005_c_(), research))) {
            return false;
        }
        List<ItemStack> required = new ArrayList<>(List.of(input));
        for (int slot = 0; slot < 9; slot++) {
            ItemStack stack = inv.func_70301_a(slot);
            if (stack == null) continue;
            int found = -1;
            for (int i = 0; i < required.size() && found < 0; i++) {
                if (itemMatches(required.get(i), stack)) found = i;
            }
            if (found < 0) return false;
            required.remove(found);
        }
        return required.isEmpty();
    }

    private static boolean itemMatches(ItemStack target, ItemStack input) {
        return target.func_77973_b() == input.func_77973_b()
                && (target.func_77960_j() == OreDictionary.WILDCARD_VALUE || target.func_77960_j() == input.func_77960_j());
    }

    @Override
    public ItemStack getCraftingResult(IInventory inv) {
        return output.func_77946_l();
    }

    @Override
    public ItemStack getRecipeOutput() {
        return output;
    }

    @Override
    public AspectList getAspects() {
        return aspects;
    }

    @Override
    public AspectList getAspects(IInventory inv) {
        return aspects;
    }
}
