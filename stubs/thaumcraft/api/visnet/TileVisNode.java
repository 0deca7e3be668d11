// Stand-in for Thaumcraft 4's TileVisNode: a tile of the vis network that gives vis to drainers within its range; plain.
package thaumcraft.api.visnet;

import net.minecraft.tileentity.TileEntity;

import thaumcraft.api.aspects.Aspect;

public abstract class TileVisNode extends TileEntity {

    public abstract int getRange();

    /** Takes up to amount of that vis; returns what was taken. */
    public abstract int consumeVis(Aspect aspect, int amount);
}
