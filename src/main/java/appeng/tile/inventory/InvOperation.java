/*
 * Tells a host which inventory call caused a change; markDirty comes with slot -1.
 */
package appeng.tile.inventory;

public enum InvOperation {
    decreaseStackSize,
    setInventorySlotContents,
    markDirty
}
