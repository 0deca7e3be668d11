// Stand-in for NotEnoughItems' RecipeInfo: overlay handlers by overlay id and GUI class; plain.
package codechicken.nei.recipe;

import codechicken.nei.api.IOverlayHandler;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.inventory.GuiContainer;

public class RecipeInfo {

    private static final Map<String, Map<Class<? extends GuiContainer>, IOverlayHandler>> overlayMap = new HashMap<>();

    public static void registerOverlayHandler(Class<? extends GuiContainer> classz, IOverlayHandler handler,
                                              String ident) {
        overlayMap.computeIfAbsent(ident, k -> new HashMap<>()).put(classz, handler);
    }

    public static IOverlayHandler getOverlayHandler(GuiContainer gui, String ident) {
        Map<Class<? extends GuiContainer>, IOverlayHandler> handlers = overlayMap.get(ident);
        return handlers == null ? null : handlers.get(gui.getClass());
    }
}
