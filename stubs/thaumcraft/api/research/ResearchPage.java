// Stand-in for Thaumcraft 4's ResearchPage: a text page or a recipe page of a research entry; plain data.
package thaumcraft.api.research;

import thaumcraft.api.crafting.CrucibleRecipe;
import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.api.crafting.InfusionRecipe;

/**
 * Thaumcraft's pages also carry a page type; here only whether text or recipe is set tells them
 * apart.
 */
public class ResearchPage {

    /** Translation key of a text page, else null. */
    public final String text;
    /** The recipe a recipe page shows, else null. */
    public final Object recipe;

    public ResearchPage(String text) {
        this.text = text;
        this.recipe = null;
    }

    public ResearchPage(CrucibleRecipe recipe) {
        this.text = null;
        this.recipe = recipe;
    }

    public ResearchPage(InfusionRecipe recipe) {
        this.text = null;
        this.recipe = recipe;
    }

    public ResearchPage(IArcaneRecipe recipe) {
        this.text = null;
        this.recipe = recipe;
    }
}
