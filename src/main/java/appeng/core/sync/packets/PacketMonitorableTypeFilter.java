/*
 * A packet carrying per-type flags for a monitorable terminal, keyed by AE stack type. The wire
 * order is the packet id, window id, a one-byte count and then, for each entry, a network type id
 * byte and a boolean. The server applies the map to an open ContainerMEMonitorable when the window
 * id is -1 or matches the open window; the client passes it to an open GuiMEMonitorable. A
 * received map holds every registered type, and types missing from the packet default to true.
 */
package appeng.core.sync.packets;

import appeng.api.storage.data.AEStackTypeRegistry;
import appeng.api.storage.data.IAEStackType;
import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.container.implementations.ContainerMEMonitorable;
import appeng.core.sync.AppEngPacket;
import appeng.core.sync.network.INetworkInfo;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.objects.Reference2BooleanMap;
import it.unimi.dsi.fastutil.objects.Reference2BooleanOpenHashMap;

import java.io.IOException;

import net.minecraft.client.Minecraft;

public final class PacketMonitorableTypeFilter extends AppEngPacket {

    private final Reference2BooleanMap<IAEStackType<?>> filters;
    private final int windowId;

    public PacketMonitorableTypeFilter(final ByteBuf stream) throws IOException {
        this.windowId = stream.readInt();
        this.filters = new Reference2BooleanOpenHashMap<>();
        // Fills in every known type first, so a partial packet still yields a full map; with
        // registered types A and B and a packet holding only A=false, the result is A=false,
        // B=true.
        for (var type : AEStackTypeRegistry.getAllTypes()) {
            this.filters.put(type, true);
        }
        // Read unsigned, so the count runs from 0 to 255.
        int count = stream.readUnsignedByte();
        for (int i = 0; i < count; i++) {
            IAEStackType<?> type = AEStackTypeRegistry.getTypeFromNetworkId(stream.readByte());
            boolean filtered = stream.readBoolean();
            // Ignore types that we don't recognize
            if (type != null) {
                this.filters.put(type, filtered);
            }
        }
    }

    public PacketMonitorableTypeFilter(Reference2BooleanMap<IAEStackType<?>> filters) throws IOException {
        // -1 stands for any window, and the server accepts it whatever window is open.
        this(filters, -1);
    }

    public PacketMonitorableTypeFilter(Reference2BooleanMap<IAEStackType<?>> filters, int windowId) throws IOException {
        // Only the buffer carries the given map and window id; the object's own fields stay null
        // and -1.
        this.filters = null;
        this.windowId = -1;

        final ByteBuf data = Unpooled.buffer();

        data.writeInt(this.getPacketID());
        data.writeInt(windowId);
        // The count is written as one byte to match the unsigned byte that the reader expects.
        data.writeByte(filters.size());
        for (var typeBooleanEntry : filters.reference2BooleanEntrySet()) {
            data.writeByte(AEStackTypeRegistry.getNetworkId(typeBooleanEntry.getKey()));
            data.writeBoolean(typeBooleanEntry.getBooleanValue());
        }

        this.configureWrite(data);
    }

    @Override
    public void clientPacketData(
            final INetworkInfo network,
            final AppEngPacket packet,
            final net.minecraft.entity.player.EntityPlayer player) {
        var screen = Minecraft.func_71410_x().field_71462_r;
        if (screen instanceof GuiMEMonitorable gui) {
            gui.updateTypeFilters(filters);
        }
    }

    @Override
    public void serverPacketData(
            final INetworkInfo network,
            final AppEngPacket packet,
            final net.minecraft.entity.player.EntityPlayer player) {
        var openContainer = player.field_71070_bA;
        if (!(openContainer instanceof ContainerMEMonitorable)) {
            return;
        }

        var container = (ContainerMEMonitorable) openContainer;

        // With a specific id, the update applies only if that window is still the one open.
        if (windowId == -1 || windowId == player.field_71070_bA.field_75152_c) {
            container.updateTypeFilters(filters);
        }
    }
}
