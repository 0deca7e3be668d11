/*
 * A display slot that reads its stack from the repo's pins instead of its item list, keyed by the
 * slot offset and a crafting flag fixed at construction.
 */
package appeng.client.me;

import appeng.api.storage.data.IAEItemStack;

import net.minecraft.item.ItemStack;

public final class PinSlotME extends InternalSlotME {

    private final boolean crafting;

    public PinSlotME(ItemRepo repo, final int pinIndex, final int displayX, final int displayY, boolean crafting) {
        super(repo, pinIndex, displayX, displayY);
        this.crafting = crafting;
    }

    @Override
    ItemStack getStack() {
        IAEItemStack pin = this.getAEStack();
        // Derived from the AE stack on each call, so an empty pin gives null in both forms.
        return pin == null ? null : pin.getItemStack();
    }

    @Override
    IAEItemStack getAEStack() {
        ItemRepo repo = (ItemRepo) this.getRepo();
        return repo.getPin(this.getOffset(), this.crafting);
    }

    public int getPinIndex() {
        return this.getOffset();
    }

    public int getDisplayX() {
        return this.getxPosition();
    }

    public int getDisplayY() {
        return this.getyPosition();
    }

    public boolean isCrafting() {
        return this.crafting;
    }
}
