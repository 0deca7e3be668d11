// Stand-in for Thaumcraft 4's InfusionRecipe: central item + components + aspects -> output; plain data.
package thaumcraft.api.crafting;

import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.AspectList;

public class InfusionRecipe {

    public final String research;
    protected final Object recipeOutput;
    public final AspectList aspects;
    public final ItemStack recipeInput;
    public final ItemStack[] components;

    public InfusionRecipe(String research, Object output, AspectList aspects, ItemStack input, ItemStack[] components) {
        this.research = research;
        this.recipeOutput = output;
        this.aspects = aspects;
        this.recipeInput = input;
        this.components = components;
    }

    public Object getRecipeOutput() {
        return recipeOutput;
    }
}
