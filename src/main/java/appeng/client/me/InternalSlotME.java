/*
 * A fixed position in the terminal grid that reads its contents from the display repo on every
 * call, never holding a stack itself. Scrolling and filtering change what the repo returns at the
 * same offset, so the cell needs no updating.
 */
package appeng.client.me;

import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IDisplayRepo;

import net.minecraft.item.ItemStack;

/**
 * One cell of a terminal grid: shows the repo's entry at its offset (the repo applies scrolling).
 */
public class InternalSlotME {

    private final IDisplayRepo repo;
    /**
     * An index into the repo's current view, not into the whole network list.
     */
    private final int offset;
    private final int xPos;
    private final int yPos;

    public InternalSlotME(final IDisplayRepo repo, final int offset, final int displayX, final int displayY) {
        this.repo = repo;
        this.offset = offset;
        this.xPos = displayX;
        this.yPos = displayY;
    }

    public IDisplayRepo getRepo() {
        return this.repo;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getxPosition() {
        return this.xPos;
    }

    public int getyPosition() {
        return this.yPos;
    }

    /**
     * Null when the offset is past the end of the view, for example in the last row of a short
     * list.
     */
    ItemStack getStack() {
        return this.repo.getItem(this.offset);
    }

    /**
     * The stack with its counts, or null past the end of the view.
     */
    IAEStack<?> getAEStack() {
        return this.repo.getReferenceStack(this.offset);
    }
}
