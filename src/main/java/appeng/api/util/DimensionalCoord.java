/*
 * An unchangeable block position: public final integer coordinates plus the world they belong to,
 * which is private and read through getWorld.
 */
package appeng.api.util;

import net.minecraft.world.World;

public class DimensionalCoord {
    public final int x;
    public final int y;
    public final int z;
    private final World world;

    public DimensionalCoord(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return this.world;
    }
}
