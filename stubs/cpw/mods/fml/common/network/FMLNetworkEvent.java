// Stand-in for FML's FMLNetworkEvent and its custom packet events, posted by FMLEventChannel.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;
import net.minecraft.network.NetHandlerPlayServer;

public class FMLNetworkEvent extends Event {

    public static class CustomPacketEvent extends FMLNetworkEvent {
        /**
         * There is no reply field here; FML lets a listener set a packet that is sent back on the
         * same channel.
         */
        public final FMLProxyPacket packet;

        public CustomPacketEvent(FMLProxyPacket packet) {
            this.packet = packet;
        }
    }

    /** A packet that arrived at the server from the player whose handler this is. */
    public static class ServerCustomPacketEvent extends CustomPacketEvent {
        public final NetHandlerPlayServer handler;

        public ServerCustomPacketEvent(FMLProxyPacket packet, NetHandlerPlayServer handler) {
            super(packet);
            this.handler = handler;
        }
    }

    /** A packet that arrived at the client. */
    public static class ClientCustomPacketEvent extends CustomPacketEvent {
        public ClientCustomPacketEvent(FMLProxyPacket packet) {
            super(packet);
        }
    }
}
