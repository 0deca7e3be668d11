// Stand-in for NotEnoughItems' NEIClientUtils: client key and GL helpers; plain (no GL state to set up).
package codechicken.nei;

import net.minecraft.client.gui.GuiScreen;

public class NEIClientUtils {

    public static boolean shiftKey() {
        return GuiScreen.func_146272_n();
    }

    /**
     * This stub only runs the callback; NEI sets up a 2D GL state around it first.
     */
    public static void gl2DRenderContext(Runnable render) {
        render.run();
    }
}
