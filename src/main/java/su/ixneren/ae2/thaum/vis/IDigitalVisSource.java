/*
 * Declares what DigitalVisSourceData needs from a source to find it again: its grid, location,
 * side and uid. It also declares isActive and consumeVis, the latter marked for the Thaum
 * integration.
 */
package su.ixneren.ae2.thaum.vis;

import appeng.api.networking.IGrid;
import appeng.api.util.DimensionalCoord;
import appeng.integration.IntegrationType;
import appeng.transformer.annotations.Integration;

import javax.annotation.Nullable;

import net.minecraftforge.common.util.ForgeDirection;

import thaumcraft.api.aspects.Aspect;

public interface IDigitalVisSource {
    @Integration.Method(iname = IntegrationType.Thaum)
    int consumeVis(Aspect aspect, int amount);

    boolean isActive();

    @Nullable
    IGrid getGrid();

    DimensionalCoord getLocation();

    ForgeDirection getSide();

    long getUid();
}
