/*
 * Registry of external storage handlers, searched to reach a tile's storage. getHandler asks the
 * handlers in registration order whether they can handle the tile side for the stack type and
 * returns the first that accepts. A null result means no registered handler serves that tile side
 * for the type, so callers must check it before use.
 */
package appeng.api.storage;

import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.data.IAEStackType;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

public interface IExternalStorageRegistry {
    void addExternalStorageInterface(IExternalStorageHandler handler);

    /**
     * The registered handlers, in registration order.
     */
    List<IExternalStorageHandler> getHandlers();

    /**
     * The first handler that can handle the tile for the stack type, or null.
     */
    @Nullable
    IExternalStorageHandler getHandler(TileEntity te, ForgeDirection d, IAEStackType<?> type, BaseActionSource mySrc);
}
