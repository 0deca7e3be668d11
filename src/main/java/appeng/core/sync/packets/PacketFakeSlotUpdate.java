/*
 * A server-to-client packet that sets the AE stack of one slot in an open container. The wire
 * order is the packet id, window id, slot index, a presence flag and, only when that flag is true,
 * the serialized stack, so null means an empty slot. The client applies it only when the open
 * container is an AEBaseContainer with the same window id, the index is in range, and that slot is
 * an IAEStackSlot.
 */
package appeng.core.sync.packets;

import appeng.api.storage.data.IAEStack;
import appeng.container.AEBaseContainer;
import appeng.container.slot.IAEStackSlot;
import appeng.core.sync.AppEngPacket;
import appeng.core.sync.network.INetworkInfo;
import appeng.util.item.AEStackSerialization;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;

public class PacketFakeSlotUpdate extends AppEngPacket {

    private final int windowId;
    private final int slotIndex;
    private final IAEStack<?> stack;

    public PacketFakeSlotUpdate(final ByteBuf stream) throws IOException {
        this.windowId = stream.readInt();
        this.slotIndex = stream.readInt();
        // The flag is read first; false leaves stack null, which clears the slot when applied.
        this.stack = stream.readBoolean() ? AEStackSerialization.readFromPacket(stream) : null;
    }

    public PacketFakeSlotUpdate(int windowId, int slotIndex, IAEStack<?> stack) throws IOException {
        this.windowId = windowId;
        this.slotIndex = slotIndex;
        // The field keeps a copy, while the buffer below is filled from the passed stack.
        this.stack = stack == null ? null : stack.copy();

        final ByteBuf data = Unpooled.buffer();
        data.writeInt(this.getPacketID());
        data.writeInt(windowId);
        data.writeInt(slotIndex);
        data.writeBoolean(stack != null);
        if (stack != null) {
            AEStackSerialization.writeToPacket(data, stack);
        }
        this.configureWrite(data);
    }

    @Override
    public void clientPacketData(
            INetworkInfo network,
            AppEngPacket packet,
            net.minecraft.entity.player.EntityPlayer player) {
        var openContainer = player.field_71070_bA;
        if (!(openContainer instanceof AEBaseContainer)) {
            return;
        }

        var container = (AEBaseContainer) openContainer;
        // Ensure it's for the currently open window
        if (container.field_75152_c != windowId
                || slotIndex < 0
                || slotIndex >= container.field_75151_b.size()) {
            return;
        }

        var slot = container.func_75139_a(this.slotIndex);
        if (slot instanceof IAEStackSlot) {
            ((IAEStackSlot) slot).putAEStack(this.stack);
        }
    }
}
