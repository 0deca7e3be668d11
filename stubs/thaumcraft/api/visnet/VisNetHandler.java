// Stand-in for Thaumcraft 4's VisNetHandler: a drainer takes vis from the vis nodes whose range reaches it; no relay
// chains or caching; plain.
package thaumcraft.api.visnet;

import net.minecraft.world.World;

import thaumcraft.api.aspects.Aspect;

public class VisNetHandler {

    private static final int MAX_RANGE = 8;

    /** Returns the vis drained, at most amount. */
    public static int drainVis(World world, int x, int y, int z, Aspect aspect, int amount) {
        int drained = 0;
        for (int dx = -MAX_RANGE; dx <= MAX_RANGE; dx++) {
            for (int dy = -MAX_RANGE; dy <= MAX_RANGE; dy++) {
                for (int dz = -MAX_RANGE; dz <= MAX_RANGE && drained < amount; dz++) {
                    if (world.func_147438_o(x + dx, y + dy, z + dz) instanceof TileVisNode node
                            && dx * dx + dy * dy + dz * dz <= node.getRange() * node.getRange()) {
                        drained += node.consumeVis(aspect, amount - drained);
                    }
                }
            }
        }
        return drained;
    }
}
