/*
 * Holds the ME interface's two nine-slot inventories, config and storage. Both share one host, so
 * a change in either reaches the same owner. Storage is also exposed as a plain IInventory, while
 * the generic getter and setter reach stacks of any type by slot.
 */
package appeng.helpers;

import appeng.api.storage.data.IAEStack;
import appeng.tile.inventory.AppEngInternalAEInventory;
import appeng.tile.inventory.IAEAppEngInventory;

import net.minecraft.inventory.IInventory;

/**
 * The ME interface's config and storage slots. Both hold stacks of any type (a fluid in a config
 * slot makes its storage slot a fluid slot); changes go to the host.
 */
public class DualityInterface {

    /**
     * Both inventories use this count, so slot i of config lines up with slot i of storage.
     */
    public static final int NUMBER_OF_SLOTS = 9;

    private final AppEngInternalAEInventory config;
    private final AppEngInternalAEInventory storage;

    public DualityInterface(final IAEAppEngInventory host) {
        this.config = new AppEngInternalAEInventory(host, NUMBER_OF_SLOTS);
        this.storage = new AppEngInternalAEInventory(host, NUMBER_OF_SLOTS);
    }

    public AppEngInternalAEInventory getConfig() {
        return this.config;
    }

    /**
     * This is the same object the generic accessors use, typed only as IInventory.
     */
    public IInventory getStorage() {
        return this.storage;
    }

    public IAEStack<?> getStorageStackInSlot(final int slot) {
        return this.storage.getGenericStackInSlot(slot);
    }

    public void setStorageStackInSlot(final int slot, final IAEStack<?> stack) {
        this.storage.setGenericStackInSlot(slot, stack);
    }
}
