// Stand-in for NotEnoughItems' GuiOverlayButton: only its per-ingredient presence states; plain (draws nothing).
package codechicken.nei.recipe;

import codechicken.nei.PositionedStack;

public class GuiOverlayButton {

    /**
     * This enum has no constants in this stub, unlike NEI's, so no format value can be passed to
     * draw.
     */
    public enum ItemOverlayFormat {
    }

    public static class ItemOverlayState {

        protected final PositionedStack slot;
        protected final boolean isPresent;

        public ItemOverlayState(PositionedStack slot, boolean isPresent) {
            this.slot = slot;
            this.isPresent = isPresent;
        }

        public PositionedStack getSlot() {
            return slot;
        }

        public boolean isPresent() {
            return isPresent;
        }

        /** Would paint the present/missing marker at the slot. */
        public void draw(ItemOverlayFormat format) {
        }
    }
}
