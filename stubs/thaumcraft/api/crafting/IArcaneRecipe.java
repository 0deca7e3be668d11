// Stand-in for Thaumcraft 4's IArcaneRecipe: a recipe for the arcane workbench; interface only.
package thaumcraft.api.crafting;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import thaumcraft.api.aspects.AspectList;

/**
 * Thaumcraft's interface also declares getResearch, which this one lacks.
 */
public interface IArcaneRecipe {

    boolean matches(IInventory inv, World world, EntityPlayer player);

    ItemStack getCraftingResult(IInventory inv);

    ItemStack getRecipeOutput();

    AspectList getAspects();

    AspectList getAspects(IInventory inv);
}
