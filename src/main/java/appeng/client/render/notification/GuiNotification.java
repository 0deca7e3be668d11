package appeng.client.render.notification;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;

/**
 * A small window in the screen corner showing queued notifications one after another, each for
 * a few seconds.
 */
public class GuiNotification {

    private static final long SHOW_MILLIS = 3000;

    private final Minecraft mc;
    private final Deque<String> queue = new ArrayDeque<>();
    private String current;
    private long shownAt;

    public GuiNotification(final Minecraft mc) {
        this.mc = mc;
    }

    public void queueNotification(final String text) {
        this.queue.add(text);
    }

    /**
     * Called every render tick (possibly twice a frame): moves on to the next notification once
     * the current one has been shown long enough, and draws it.
     */
    public void updateNotificationWindow() {
        final long now = System.currentTimeMillis();
        if (this.current != null && now - this.shownAt < SHOW_MILLIS) {
            this.mc.field_71466_p.func_78276_b(this.current, 8, 8, 0xFFFFFF);
            return;
        }
        this.current = this.queue.poll();
        this.shownAt = now;
    }
}
