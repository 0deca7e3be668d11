/*
 * Sends a batch of stacks of any type to the client's open monitorable terminal, with a flag that
 * says whether it is a full list or a set of changes. The writer puts the flag, then a count, then
 * each stack serialized in turn. The reader follows the same order and collects the stacks into
 * the list the terminal receives through postUpdate.
 */
package appeng.core.sync.packets;

import appeng.api.storage.data.IAEStack;
import appeng.client.gui.implementations.GuiMEMonitorable;
import appeng.core.sync.AppEngPacket;
import appeng.core.sync.network.INetworkInfo;
import appeng.util.item.AEStackSerialization;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Server to client: network stacks of every type for the open terminal, each with its current
 * total (size 0 means gone). A full update replaces the terminal's whole list.
 */
public class PacketMEInventoryUpdate extends AppEngPacket {

    private final boolean full;
    /**
     * Only the reading constructor fills this list; on the sending side it stays empty.
     */
    private final List<IAEStack<?>> stacks = new ArrayList<>();

    public PacketMEInventoryUpdate(final ByteBuf stream) throws IOException {
        this.full = stream.readBoolean();
        // The count is read as an int and counts down, so a count of zero or below gives an empty
        // list.
        for (int i = stream.readInt(); i > 0; i--) {
            this.stacks.add(AEStackSerialization.readFromPacket(stream));
        }
    }

    public PacketMEInventoryUpdate(final boolean full, final List<IAEStack<?>> stacks) throws IOException {
        this.full = full;

        final ByteBuf data = Unpooled.buffer();
        data.writeInt(this.getPacketID());
        data.writeBoolean(full);
        data.writeInt(stacks.size());
        for (final IAEStack<?> stack : stacks) {
            AEStackSerialization.writeToPacket(data, stack);
        }
        this.configureWrite(data);
    }

    @Override
    public void clientPacketData(final INetworkInfo network, final AppEngPacket packet, final EntityPlayer player) {
        // If the current screen is no longer a GuiMEMonitorable when the packet arrives, the
        // update is dropped.
        if (Minecraft.func_71410_x().field_71462_r instanceof GuiMEMonitorable gui) {
            gui.postUpdate(this.full, this.stacks);
        }
    }
}
