// Stand-in for FML's FMLEventChannel. Single player in one JVM: sending copies the payload's bytes
// and at once posts them to the listeners as the other side's custom packet event (to the server as
// the client's player, whose NetHandlerPlayServer comes with the event). While the client side handles
// a packet, the player's open container is the open GUI's, as the client player's is.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;
import cpw.mods.fml.relauncher.Side;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;

public class FMLEventChannel {

    private final EventBus listeners = new EventBus();

    public void register(Object listener) {
        this.listeners.register(listener);
    }

    public void sendToServer(FMLProxyPacket packet) {
        // Delivery is synchronous here, so listeners have run before this returns, where FML sends
        // the packet over the connection to be handled later.
        final EntityPlayerMP player = (EntityPlayerMP) Minecraft.func_71410_x().field_71439_g;
        this.deliver(Side.SERVER, new FMLNetworkEvent.ServerCustomPacketEvent(copy(packet), player.field_71135_a));
    }

    /** The one player is the client. */
    public void sendTo(FMLProxyPacket packet, EntityPlayerMP player) {
        this.sendToAll(packet);
    }

    public void sendToAll(FMLProxyPacket packet) {
        this.deliver(Side.CLIENT, new FMLNetworkEvent.ClientCustomPacketEvent(copy(packet)));
    }

    private static FMLProxyPacket copy(FMLProxyPacket packet) {
        return new FMLProxyPacket(Unpooled.copiedBuffer(packet.payload()), packet.channel());
    }

    /** On the client side the one player's open container is, as the client sees it, the open GUI's container. */
    private void deliver(Side side, Event event) {
        final Side previous = FMLCommonHandler.instance().setEffectiveSide(side);
        final Minecraft mc = Minecraft.func_71410_x();
        final EntityPlayer player = mc.field_71439_g;
        final Container serverContainer = player == null ? null : player.field_71070_bA;
        final Container clientContainer = side == Side.CLIENT && mc.field_71462_r instanceof GuiContainer gui ? gui.field_147002_h : null;
        if (player != null && clientContainer != null) {
            player.field_71070_bA = clientContainer;
        }
        try {
            this.listeners.post(event);
        } finally {
            FMLCommonHandler.instance().setEffectiveSide(previous);
            if (player != null && clientContainer != null && player.field_71070_bA == clientContainer) {
                player.field_71070_bA = serverContainer;
            }
        }
    }
}
