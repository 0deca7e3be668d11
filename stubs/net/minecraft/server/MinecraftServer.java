// Stand-in for Minecraft 1.7.10's MinecraftServer: the integrated server singleton holding the loaded worlds; no tick loop.
package net.minecraft.server;

import net.minecraft.world.WorldServer;

public class MinecraftServer {
    private static MinecraftServer field_71309_l;
    public WorldServer[] field_71305_c = new WorldServer[0];

    public MinecraftServer() {
        field_71309_l = this;
    }

    /** getServer: the integrated server, made on first use. */
    public static synchronized MinecraftServer func_71276_C() {
        // Vanilla returns the stored instance, which is null before a server exists.
        return field_71309_l != null ? field_71309_l : new MinecraftServer();
    }
}
