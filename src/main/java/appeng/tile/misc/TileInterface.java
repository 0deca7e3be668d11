/*
 * Tile for the ME interface that builds its DualityInterface with itself as host. It ignores
 * change details, so slot edits only lead to saves.
 */
package appeng.tile.misc;

import appeng.helpers.DualityInterface;
import appeng.tile.AEBaseTile;
import appeng.tile.inventory.IAEAppEngInventory;
import appeng.tile.inventory.InvOperation;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

/**
 * The ME interface: only its config and storage slots.
 */
public class TileInterface extends AEBaseTile implements IAEAppEngInventory {
    /**
     * Created with this tile as host, so the tile is the host the duality's inventories can report
     * to.
     */
    private final DualityInterface duality = new DualityInterface(this);

    public DualityInterface getInterfaceDuality() {
        return this.duality;
    }

    @Override
    public void onChangeInventory(IInventory inv, int slot, InvOperation mc, ItemStack removedStack, ItemStack newStack) {
    }
}
