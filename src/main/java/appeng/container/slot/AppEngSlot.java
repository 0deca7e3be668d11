/*
 * Adds two flags to the platform's slot. playerSide is set through the chainable setPlayerSide and
 * is what ContainerMEMonitorable checks before a shift-click moves a slot into storage. locked,
 * like isEnabled, gates both func_75214_a and func_82869_a. isEnabled is always true here; it is
 * the hook subclasses override, and it also feeds func_111238_b.
 */
package appeng.container.slot;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Base slot of the mod's containers. A disabled slot is hidden and takes no clicks; a locked slot
 * (the player slot holding the GUI's item) can neither give nor take items.
 */
public class AppEngSlot extends Slot {

    private boolean playerSide;
    private boolean locked;

    public AppEngSlot(final IInventory inv, final int idx, final int x, final int y) {
        super(inv, idx, x, y);
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isPlayerSide() {
        return this.playerSide;
    }

    /**
     * Returns this so the call can be chained on a new slot; nothing clears the flag again.
     */
    public AppEngSlot setPlayerSide() {
        this.playerSide = true;
        return this;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean func_111238_b() {
        return this.isEnabled();
    }

    @Override
    public boolean func_75214_a(final ItemStack stack) {
        // A locked or disabled slot refuses before the inherited check is even asked.
        return !this.locked && this.isEnabled() && super.func_75214_a(stack);
    }

    @Override
    public boolean func_82869_a(final EntityPlayer player) {
        return !this.locked && this.isEnabled() && super.func_82869_a(player);
    }
}
