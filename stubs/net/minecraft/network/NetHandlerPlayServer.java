// Stand-in for Minecraft 1.7.10's NetHandlerPlayServer: the server side of a player's connection (one JVM, no sockets).
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;

    /**
     * Vanilla's constructor also takes the server and a network manager.
     */
    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.field_147369_b = player;
        player.field_71135_a = this;
    }
}
