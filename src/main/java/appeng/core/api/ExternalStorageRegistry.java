/*
 * Keeps external storage handlers in registration order and picks the first whose canHandle
 * accepts the given tile entity, side, stack type and action source.
 */
package appeng.core.api;

import appeng.api.networking.security.BaseActionSource;
import appeng.api.storage.IExternalStorageHandler;
import appeng.api.storage.IExternalStorageRegistry;
import appeng.api.storage.data.IAEStackType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

public final class ExternalStorageRegistry implements IExternalStorageRegistry {
    private final List<IExternalStorageHandler> handlers = new ArrayList<>();

    @Override
    public void addExternalStorageInterface(IExternalStorageHandler handler) {
        // Null handlers are skipped; duplicates are kept but only the first copy is ever chosen.
        if (handler != null) {
            this.handlers.add(handler);
        }
    }

    @Override
    public List<IExternalStorageHandler> getHandlers() {
        return Collections.unmodifiableList(this.handlers);
    }

    @Override
    public IExternalStorageHandler getHandler(TileEntity te, ForgeDirection d, IAEStackType<?> type, BaseActionSource mySrc) {
        for (IExternalStorageHandler handler : this.handlers) {
            // When several handlers can handle the same tile and side, the one registered earliest
            // wins; null means none can.
            if (handler.canHandle(te, d, type, mySrc)) {
                return handler;
            }
        }
        return null;
    }
}
