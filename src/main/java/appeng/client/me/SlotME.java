/*
 * A container slot standing for one grid cell; every read goes to the InternalSlotME, and every
 * write or take is refused. Item movement for these cells happens in the GUI, not through vanilla
 * slot logic.
 */
package appeng.client.me;

import appeng.api.storage.data.IAEStack;
import appeng.container.slot.IAEStackSlot;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * The container-side face of a terminal grid cell. Display only: the GUI handles its clicks.
 */
public class SlotME extends Slot implements IAEStackSlot {

    private final InternalSlotME mySlot;
    private boolean showAmountAlways;

    public SlotME(final InternalSlotME me) {
        // There is no backing inventory (null, index 0); the position comes from the cell. Every
        // method that would touch the inventory is overridden below.
        super(null, 0, me.getxPosition(), me.getyPosition());
        this.mySlot = me;
    }

    public InternalSlotME getInternal() {
        return this.mySlot;
    }

    /**
     * The amount is drawn even when it is 0 or 1.
     */
    public SlotME showAmountAlways() {
        this.showAmountAlways = true;
        return this;
    }

    /**
     * Read by the renderer to decide whether to draw amounts of 0 or 1.
     */
    public boolean isShowAmountAlways() {
        return this.showAmountAlways;
    }

    @Override
    public IAEStack<?> getAEStack() {
        return this.mySlot.getAEStack();
    }

    /**
     * Ignored: the cell's contents come only from the repo.
     */
    @Override
    public void putAEStack(final IAEStack<?> is) {
    }

    @Override
    public ItemStack func_75211_c() {
        // Whatever the repo holds at the cell's offset now, or null past the end of the view.
        return this.mySlot.getStack();
    }

    @Override
    public void func_75215_d(final ItemStack stack) {
    }

    @Override
    public ItemStack func_75209_a(final int amount) {
        // Taking always yields nothing, so vanilla clicks cannot pull items from the grid.
        return null;
    }

    @Override
    public boolean func_75214_a(final ItemStack stack) {
        return false;
    }

    @Override
    public boolean func_82869_a(final EntityPlayer player) {
        // Also stops the player picking the stack up through vanilla slot handling.
        return false;
    }

    /**
     * The base version marks the inventory dirty; with no inventory there is nothing to mark.
     */
    @Override
    public void func_75218_e() {
    }
}
