// Stand-in for CodeChickenLib's GuiDraw: GUI drawing helpers; plain because nothing is rendered here.
package codechicken.lib.gui;

public class GuiDraw {

    /**
     * This stub draws nothing, whereas CodeChickenLib fills the rectangle with the colour.
     */
    public static void drawRect(int x, int y, int w, int h, int colour) {
    }
}
