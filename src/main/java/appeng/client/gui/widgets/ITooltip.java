/*
 * The box and text a GUI needs to show a widget's tooltip when the mouse is over it.
 */
package appeng.client.gui.widgets;

/**
 * A widget with a tooltip over its box.
 */
public interface ITooltip {

    /**
     * Lines separated by "\n"; empty for none.
     */
    String getMessage();

    int xPos();

    int yPos();

    int getWidth();

    int getHeight();

    /**
     * Hidden widgets are expected to show no tooltip.
     */
    boolean isVisible();
}
