/*
 * Lets a cell holder report, as a ForgeDirection, which side faces up.
 */
package appeng.api.implementations.tiles;

import net.minecraftforge.common.util.ForgeDirection;

/**
 * A tile entity that holds storage cells.
 */
public interface IChestOrDrive {
    ForgeDirection getUp();
}
