// Stand-in for Minecraft 1.7.10's WorldServer: the integrated server's world (isRemote false); no chunks or ticking.
package net.minecraft.world;

import java.util.Arrays;
import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    /** The overworld ("world", dimension 0) of the integrated server. */
    public WorldServer() {
        this(MinecraftServer.func_71276_C(), "world", 0);
    }

    public WorldServer(MinecraftServer server, String name, int dimensionId) {
        super(name, dimensionId, false);
        WorldServer[] worlds = Arrays.copyOf(server.field_71305_c, server.field_71305_c.length + 1);
        worlds[worlds.length - 1] = this;
        server.field_71305_c = worlds;
    }
}
