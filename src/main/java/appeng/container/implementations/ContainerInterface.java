/*
 * Builds the interface container from the tile's DualityInterface: all config slots first, then
 * all storage slots for the same indices, then the player inventory at y 84.
 */
package appeng.container.implementations;

import appeng.container.AEBaseContainer;
import appeng.container.slot.SlotInterfaceConfig;
import appeng.container.slot.SlotInterfaceStorage;
import appeng.helpers.DualityInterface;
import appeng.tile.misc.TileInterface;

import net.minecraft.entity.player.InventoryPlayer;

/**
 * The ME interface: a row of config slots above a row of storage slots.
 */
public class ContainerInterface extends AEBaseContainer {

    public ContainerInterface(final InventoryPlayer ip, final TileInterface host) {
        super(ip, host);
        final DualityInterface duality = host.getInterfaceDuality();
        for (int i = 0; i < DualityInterface.NUMBER_OF_SLOTS; i++) {
            // Column i sits at x = 8 + 18 * i, so index 0 is at 8 and index 2 at 44; the storage
            // row below reuses the same x values, 18 lower at y 53.
            this.func_75146_a(new SlotInterfaceConfig(duality.getConfig(), i, 8 + 18 * i, 35));
        }
        for (int i = 0; i < DualityInterface.NUMBER_OF_SLOTS; i++) {
            this.func_75146_a(new SlotInterfaceStorage(duality, i, 8 + 18 * i, 53));
        }
        this.bindPlayerInventory(ip, 0, 84);
    }
}
