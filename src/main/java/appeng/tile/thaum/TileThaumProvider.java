/*
 * Base for the Thaumcraft provider blocks. Each requires a grid channel, gets its idle power usage
 * from the subclass constructor, and must supply its item through getItemFromTile.
 */
package appeng.tile.thaum;

import appeng.api.networking.GridFlags;
import appeng.api.networking.security.MachineSource;
import appeng.tile.grid.AENetworkTile;

import net.minecraft.item.ItemStack;

public abstract class TileThaumProvider extends AENetworkTile {
    private final MachineSource machineSource = new MachineSource(this);

    protected TileThaumProvider(double idlePowerUsage) {
        getProxy().setFlags(GridFlags.REQUIRE_CHANNEL);
        getProxy().setIdlePowerUsage(idlePowerUsage);
    }

    @Override
    protected abstract ItemStack getItemFromTile(Object tile);
}
