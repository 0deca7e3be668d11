/*
 * Owns the mod's one packet channel. Sending wraps a packet's prebuilt payload and sends it to the
 * server or to one player; receiving reads the leading int id, rebuilds the packet through its
 * (ByteBuf) constructor and calls its server or client hook with this handler and the player. Ids
 * come from the fixed class list, so both sides must hold the same list in the same order.
 */
package appeng.core.sync.network;

import appeng.core.AELog;
import appeng.core.sync.AppEngPacket;
import appeng.core.sync.packets.PacketCraftRequest;
import appeng.core.sync.packets.PacketCraftingJobStatus;
import appeng.core.sync.packets.PacketFakeSlotUpdate;
import appeng.core.sync.packets.PacketInventoryAction;
import appeng.core.sync.packets.PacketMEInventoryUpdate;
import appeng.core.sync.packets.PacketMonitorableTypeFilter;
import appeng.core.sync.packets.PacketNEIDragClick;
import appeng.core.sync.packets.PacketTargetStack;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLEventChannel;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.NetworkRegistry;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

public final class NetworkHandler implements INetworkInfo {

    /**
     * Both client and server open the channel under this name.
     */
    public static final String CHANNEL = "AE";

    /**
     * The packet id is the index in this list; both sides use the same list.
     */
    private static final List<Class<? extends AppEngPacket>> PACKETS = List.of(
            PacketCraftingJobStatus.class,
            PacketFakeSlotUpdate.class,
            PacketMonitorableTypeFilter.class,
            PacketCraftRequest.class,
            PacketInventoryAction.class,
            PacketNEIDragClick.class,
            PacketMEInventoryUpdate.class,
            PacketTargetStack.class);

    /**
     * Set during mod init; it is null before then, so nothing can send through it earlier.
     */
    public static NetworkHandler instance;

    private final FMLEventChannel channel;

    public NetworkHandler() {
        // Registering this object on the channel is what routes incoming packets to serverPacket
        // and clientPacket.
        this.channel = NetworkRegistry.INSTANCE.newEventDrivenChannel(CHANNEL);
        this.channel.register(this);
    }

    public static int getPacketId(final Class<? extends AppEngPacket> packetClass) {
        // indexOf matches by equality, so only exactly listed classes have ids; e.g.
        // PacketCraftRequest gets 3, while a subclass of a listed packet throws.
        final int id = PACKETS.indexOf(packetClass);
        if (id < 0) {
            throw new IllegalArgumentException("Unregistered packet " + packetClass.getName());
        }
        return id;
    }

    @SubscribeEvent
    public void serverPacket(final FMLNetworkEvent.ServerCustomPacketEvent ev) {
        // The player is taken from the server connection handler that received the packet.
        final EntityPlayerMP player = ((NetHandlerPlayServer) ev.handler).field_147369_b;
        final AppEngPacket packet = this.parse(ev.packet.payload());
        if (packet != null) {
            packet.serverPacketData(this, packet, player);
        }
    }

    @SubscribeEvent
    public void clientPacket(final FMLNetworkEvent.ClientCustomPacketEvent ev) {
        // On the client every packet is handled for the local player.
        final EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        final AppEngPacket packet = this.parse(ev.packet.payload());
        if (packet != null) {
            packet.clientPacketData(this, packet, player);
        }
    }

    /**
     * Reads the id and rebuilds the packet from the rest; a bad packet is logged and dropped.
     */
    private AppEngPacket parse(final ByteBuf data) {
        // The id is consumed here, so the packet's constructor starts reading at its own data.
        final int id = data.readInt();
        try {
            // An id outside the list throws IndexOutOfBoundsException, which is caught below just
            // like a failing constructor.
            return PACKETS.get(id).getConstructor(ByteBuf.class).newInstance(data);
        } catch (final ReflectiveOperationException | RuntimeException e) {
            // For an error inside the constructor the cause is logged instead of the reflection
            // wrapper.
            AELog.error(e instanceof InvocationTargetException ite ? ite.getCause() : e, "Could not read packet " + id);
            return null;
        }
    }

    public void sendToServer(final AppEngPacket packet) {
        // getProxy throws if the packet was never built for sending.
        this.channel.sendToServer(packet.getProxy());
    }

    public void sendTo(final AppEngPacket packet, final EntityPlayerMP player) {
        this.channel.sendTo(packet.getProxy(), player);
    }
}
