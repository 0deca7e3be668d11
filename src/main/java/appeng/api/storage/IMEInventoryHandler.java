/*
 * Adds checks on top of IMEInventory: the access level, whether a stack is accepted or preferred,
 * the priority, the slot, and whether the inventory takes part in a given pass.
 */
package appeng.api.storage;

import appeng.api.config.AccessRestriction;
import appeng.api.storage.data.IAEStack;

public interface IMEInventoryHandler<T extends IAEStack> extends IMEInventory<T> {
    AccessRestriction getAccess();

    boolean isPrioritized(T input);

    boolean canAccept(T input);

    int getPriority();

    int getSlot();

    boolean validForPass(int pass);
}
