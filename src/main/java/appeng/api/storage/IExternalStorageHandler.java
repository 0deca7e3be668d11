/*
 * Adapter for storage held by other tiles. canHandle says whether this handler serves a given tile
 * side, asked either by storage channel or by stack type. getInventory then returns the inventory
 * for that side and channel, and it takes the action source along with the request.
 */
package appeng.api.storage;

import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.data.IAEStackType;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * Lets the network reach storage in other mods' tiles.
 */
public interface IExternalStorageHandler {
    boolean canHandle(TileEntity te, ForgeDirection d, StorageChannel channel, BaseActionSource mySrc);

    boolean canHandle(TileEntity te, ForgeDirection d, IAEStackType<?> type, BaseActionSource mySrc);

    IMEInventory getInventory(TileEntity te, ForgeDirection d, StorageChannel channel, BaseActionSource src);
}
