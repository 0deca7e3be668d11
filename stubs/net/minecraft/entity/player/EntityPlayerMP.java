// Stand-in for Minecraft 1.7.10's EntityPlayerMP: the server-side player of the integrated single-player game.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public NetHandlerPlayServer field_71135_a;
    public int field_71139_cq;

    /** A player of the integrated server, with its server connection. */
    public EntityPlayerMP(WorldServer world, UUID id, String name) {
        super(world, new GameProfile(id, name));
        new NetHandlerPlayServer(this);
    }

    /** getNextWindowId */
    public int func_71117_bO() {
        field_71139_cq = field_71139_cq % 100 + 1;
        return field_71139_cq;
    }
}
