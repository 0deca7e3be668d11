/*
 * Each constant stores one colour fixed at creation and getColor returns it as is; all four share
 * 0x404040.
 */
package appeng.core.localization;

/**
 * Text colours of the GUIs, as 0xRRGGBB for the font renderer.
 */
public enum GuiColors {
    ChestTitle(0x404040),
    ChestInventory(0x404040),
    CraftingTerminalTitle(0x404040),
    MEMonitorableInventory(0x404040);

    private final int color;

    GuiColors(final int color) {
        this.color = color;
    }

    public int getColor() {
        return this.color;
    }
}
