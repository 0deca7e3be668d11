/*
 * Sets the stack that the server-side container treats as the target of later inventory actions,
 * such as the item SHIFT_CLICK moves out of the network. A presence flag comes before the
 * serialized stack, so null survives the trip and clears the target.
 */
package appeng.core.sync.packets;

import appeng.api.storage.data.IAEStack;
import appeng.container.AEBaseContainer;
import appeng.core.sync.AppEngPacket;
import appeng.core.sync.network.INetworkInfo;
import appeng.util.item.AEStackSerialization;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Client to server: the stack the next inventory action works on (null clears it).
 */
public class PacketTargetStack extends AppEngPacket {

    private final IAEStack<?> stack;

    public PacketTargetStack(final ByteBuf stream) throws IOException {
        this.stack = stream.readBoolean() ? AEStackSerialization.readFromPacket(stream) : null;
    }

    public PacketTargetStack(final IAEStack<?> stack) {
        this.stack = stack;

        final ByteBuf data = Unpooled.buffer();
        data.writeInt(this.getPacketID());
        data.writeBoolean(stack != null);
        if (stack != null) {
            try {
                // This constructor declares no checked exception, so a serialization failure
                // surfaces as an IllegalStateException while the packet is being built.
                AEStackSerialization.writeToPacket(data, stack);
            } catch (final IOException e) {
                throw new IllegalStateException(e);
            }
        }
        this.configureWrite(data);
    }

    @Override
    public void serverPacketData(final INetworkInfo manager, final AppEngPacket packet, final EntityPlayer player) {
        if (player.field_71070_bA instanceof AEBaseContainer container) {
            // Only AE containers take a target; with any other container open the packet does
            // nothing.
            container.setTargetStack(this.stack);
        }
    }
}
