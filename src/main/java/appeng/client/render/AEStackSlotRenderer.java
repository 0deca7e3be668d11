/*
 * Draws non-item AE stacks in GUI slots, the stack first and then its overlay, both at the slot's
 * stored position.
 */
package appeng.client.render;

import appeng.api.storage.data.IAEStack;
import appeng.container.slot.IAEStackSlot;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Slot;

public final class AEStackSlotRenderer {

    private AEStackSlotRenderer() {
    }

    /**
     * Draws a non-item AE stack held by the slot; returns true if it did the rendering.
     */
    public static boolean renderNonItemStack(Minecraft mc, Slot s) {

        if (s instanceof IAEStackSlot) {
            IAEStackSlot aeSlot = (IAEStackSlot) s;
            IAEStack<?> aes = aeSlot.getAEStack();
            // Returns false for slots without the AE slot interface, empty slots and item stacks,
            // which are not drawn here.
            if (aes != null && !aes.isItem()) {
                aes.drawInGui(mc, s.field_75223_e, s.field_75221_f);
                // The amount is drawn only when the slot asks for it; the other three overlay
                // flags stay off.
                aes.drawOverlayInGui(mc, s.field_75223_e, s.field_75221_f, aeSlot.shouldRenderAmount(), false, false, false);

                return true;
            }
        }

        return false;
    }
}
