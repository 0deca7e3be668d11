/*
 * Carries one InventoryAction with a slot and an id from client to server, where the player's open
 * AEBaseContainer carries it out. The two constructors mirror each other: the sending one writes
 * the action ordinal, the slot and the id in that order, and the receiving one reads them back in
 * the same order.
 */
package appeng.core.sync.packets;

import appeng.container.AEBaseContainer;
import appeng.core.sync.AppEngPacket;
import appeng.core.sync.network.INetworkInfo;
import appeng.helpers.InventoryAction;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Client to server: an action on the open container. The slot is a container slot number, or the
 * slot count for the cursor / target stack.
 */
public class PacketInventoryAction extends AppEngPacket {

    private final InventoryAction action;
    private final int slot;
    private final long id;

    public PacketInventoryAction(final ByteBuf stream) {
        // The ordinal travels as one unsigned byte, so the enum must stay under 256 constants and
        // keep the same order on both sides. An ordinal past the end throws here.
        this.action = InventoryAction.values()[stream.readUnsignedByte()];
        this.slot = stream.readInt();
        this.id = stream.readLong();
    }

    public PacketInventoryAction(final InventoryAction action, final int slot, final long id) {
        this.action = action;
        this.slot = slot;
        this.id = id;

        final ByteBuf data = Unpooled.buffer();
        data.writeInt(this.getPacketID());
        data.writeByte(action.ordinal());
        data.writeInt(slot);
        data.writeLong(id);
        this.configureWrite(data);
    }

    @Override
    public void serverPacketData(final INetworkInfo manager, final AppEngPacket packet, final EntityPlayer player) {
        // With any other container open the packet is ignored. The cast to EntityPlayerMP relies
        // on this being the server handler.
        if (player.field_71070_bA instanceof AEBaseContainer container) {
            container.doAction((EntityPlayerMP) player, this.action, this.slot, this.id);
        }
    }
}
