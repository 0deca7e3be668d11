/*
 * The screen-corner notification window; it keeps no state and draws nothing.
 */
package appeng.client.render.notification;

import net.minecraft.client.Minecraft;

/**
 * The notification window in the screen corner. Nothing queues notifications, so it never has
 * one to show.
 */
public class GuiNotification {

    /**
     * The client instance is not kept.
     */
    public GuiNotification(final Minecraft mc) {
    }

    /**
     * Called every render tick; there is nothing to draw.
     */
    public void updateNotificationWindow() {
    }
}
