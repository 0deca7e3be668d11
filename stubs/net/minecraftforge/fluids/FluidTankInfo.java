// Stand-in for Forge's FluidTankInfo: what a tank holds (only the type is used: no tank reports any).
package net.minecraftforge.fluids;

/**
 * Empty, unlike Forge's, which holds a fluid and a capacity.
 */
public final class FluidTankInfo {
}
