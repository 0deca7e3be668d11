// Stand-in for Forge's DimensionManager: the loaded worlds by dimension id. setWorld needs no server,
// so the launcher registers its world directly.
package net.minecraftforge.common;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.WorldServer;

public final class DimensionManager {

    private static final Map<Integer, WorldServer> WORLDS = new TreeMap<>();

    private DimensionManager() {}

    public static void setWorld(int id, WorldServer world) {
        // A null world is stored here as a null entry, where Forge removes the id instead.
        WORLDS.put(id, world);
    }

    public static WorldServer getWorld(int id) {
        return WORLDS.get(id);
    }

    public static WorldServer[] getWorlds() {
        return WORLDS.values().toArray(new WorldServer[0]);
    }
}
