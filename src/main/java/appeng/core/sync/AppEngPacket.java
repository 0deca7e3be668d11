/*
 * Base class of the mod's packets; both handler hooks do nothing unless a subclass overrides them,
 * and a packet's id is its class's position in NetworkHandler's list.
 */
package appeng.core.sync;

import appeng.core.sync.network.INetworkInfo;
import appeng.core.sync.network.NetworkHandler;

import cpw.mods.fml.common.network.internal.FMLProxyPacket;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

/**
 * A packet is written whole by its sending constructor (id first, then configureWrite) and rebuilt
 * on the other side by its (ByteBuf) constructor, which reads what follows the id.
 */
public abstract class AppEngPacket {

    /**
     * Set only by configureWrite; while it is null getProxy refuses to send the packet.
     */
    private ByteBuf payload;

    public void serverPacketData(final INetworkInfo manager, final AppEngPacket packet, final EntityPlayer player) {}

    public void clientPacketData(final INetworkInfo network, final AppEngPacket packet, final EntityPlayer player) {}

    protected int getPacketID() {
        // Throws for any class missing from NetworkHandler's list.
        return NetworkHandler.getPacketId(this.getClass());
    }

    protected void configureWrite(final ByteBuf data) {
        this.payload = data;
    }

    public FMLProxyPacket getProxy() {
        if (this.payload == null) {
            throw new IllegalStateException(this.getClass().getSimpleName() + " was not built for sending");
        }
        // A duplicate keeps this packet's own indexes, so it can be sent more than once.
        return new FMLProxyPacket(this.payload.duplicate(), NetworkHandler.CHANNEL);
    }
}
