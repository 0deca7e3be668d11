// Stand-in for NotEnoughItems' GuiCraftingRecipe: only its registered crafting handler lists; plain (no GUI).
package codechicken.nei.recipe;

import java.util.ArrayList;

public class GuiCraftingRecipe {

    public static final ArrayList<ICraftingHandler> craftinghandlers = new ArrayList<>();
    public static final ArrayList<ICraftingHandler> serialCraftingHandlers = new ArrayList<>();
}
