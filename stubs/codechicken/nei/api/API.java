// Stand-in for NotEnoughItems' API: the registration calls other mods make; plain (fills NEI's lists). It also keeps
// NEI's GUI handler list and hands it a stack dragged from NEI's item panel and dropped on a GUI, as NEI does.
package codechicken.nei.api;

import codechicken.nei.recipe.RecipeInfo;
import codechicken.nei.recipe.StackInfo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;

public class API {

    /**
     * NEI keeps its GUI handler list in GuiInfo rather than in API.
     */
    public static final List<INEIGuiHandler> guiHandlers = new ArrayList<>();

    public static void registerNEIGuiHandler(INEIGuiHandler handler) {
        guiHandlers.add(handler);
    }

    /** A dragged stack let go over the GUI: each registered handler in turn, until one takes it. */
    public static boolean dropDraggedStack(GuiContainer gui, int mouseX, int mouseY, ItemStack stack, int button) {
        for (INEIGuiHandler handler : guiHandlers) {
            if (handler.handleDragNDrop(gui, mouseX, mouseY, stack, button)) {
                return true;
            }
        }
        return false;
    }

    public static void registerGuiOverlayHandler(Class<? extends GuiContainer> classz, IOverlayHandler handler,
                                                 String ident) {
        RecipeInfo.registerOverlayHandler(classz, handler, ident);
    }

    public static void registerStackStringifyHandler(IStackStringifyHandler handler) {
        StackInfo.stackStringifyHandlers.add(handler);
    }
}
