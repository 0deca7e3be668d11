// Stand-in for Minecraft 1.7.10's NetHandlerPlayClient: the client side of the connection, only an identity here.
package net.minecraft.client.network;

public class NetHandlerPlayClient {
}
