// Stand-in for NotEnoughItems' API: the registration calls other mods make; plain (fills NEI's lists).
package codechicken.nei.api;

import codechicken.nei.recipe.RecipeInfo;
import codechicken.nei.recipe.StackInfo;

import net.minecraft.client.gui.inventory.GuiContainer;

public class API {

    public static void registerGuiOverlayHandler(Class<? extends GuiContainer> classz, IOverlayHandler handler,
                                                 String ident) {
        RecipeInfo.registerOverlayHandler(classz, handler, ident);
    }

    public static void registerStackStringifyHandler(IStackStringifyHandler handler) {
        StackInfo.stackStringifyHandlers.add(handler);
    }
}
