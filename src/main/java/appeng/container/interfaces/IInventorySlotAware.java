/*
 * Reports the player inventory slot index holding the GUI host.
 */
package appeng.container.interfaces;

/**
 * A GUI host that lives in a player inventory slot.
 */
public interface IInventorySlotAware {

    int getInventorySlot();
}
