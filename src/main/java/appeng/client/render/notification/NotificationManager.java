/*
 * Keeps one lazily built GuiNotification and, on every render tick while mc.field_71441_e is
 * non-null, asks it to update its window.
 */
package appeng.client.render.notification;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;

public final class NotificationManager {

    /**
     * Static, so every manager instance and every caller of getGuiNotification share one window,
     * created on first use.
     */
    private static GuiNotification guiNotification;

    @SubscribeEvent
    public void renderTick(TickEvent.RenderTickEvent event) {
        final Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e != null) {
            NotificationManager.getGuiNotification().updateNotificationWindow();
        }
    }

    public static GuiNotification getGuiNotification() {
        if (guiNotification == null) {
            guiNotification = new GuiNotification(Minecraft.func_71410_x());
        }
        return guiNotification;
    }
}
