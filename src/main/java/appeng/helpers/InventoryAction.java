/*
 * Lists the actions a client can ask an open container to perform. Each constant's ordinal is what
 * crosses the network, sent as one unsigned byte.
 */
package appeng.helpers;

/**
 * What a PacketInventoryAction asks the open container to do. Sent by ordinal.
 */
public enum InventoryAction {
    // Move every stack in the clicked slot's region into network storage.
    MOVE_REGION,
    // Put the container's target stack into a fake slot.
    PLACE_SINGLE,
    // Terminal grid: put the cursor's stack into the network, or take up to a stack of the target item onto the cursor.
    PICKUP_OR_SET_DOWN,
    // Terminal grid: put one item of the cursor's stack into the network, or take half of what PICKUP_OR_SET_DOWN would.
    SPLIT_OR_PLACE_SINGLE,
    // Terminal grid: move up to a stack of the target item into the player's inventory.
    SHIFT_CLICK,
    FILL_SINGLE_CONTAINER,
    FILL_CONTAINERS,
    DRAIN_SINGLE_CONTAINER,
    DRAIN_CONTAINERS,
    // Arcane crafting terminal: toggle arcane mode, swap stored and worn armor.
    TOGGLE_ARCANE_MODE,
    SWAP_ARMOR,
    // Pattern terminal: crafting mode (id 1) or processing mode (id 0); fill the blank pattern slot.
    CRAFTING_MODE,
    /**
     * Inserting or reordering constants shifts every later ordinal, so client and server must be
     * built with exactly this order.
     */
    BLANK_PATTERNS
}
