/*
 * Fluid handler methods with do-nothing defaults: fill accepts 0, both drains return null, canFill
 * and canDrain are false, and tank info is one shared zero-length array. Implementers override
 * only what they support.
 */
package su.ixneren.ae2.fluid;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTankInfo;

public interface FluidProvider {
    FluidTankInfo[] EMPTY_INFO_ARRAY = {};

    default int fill(FluidStack resource, boolean doFill) {
        return 0;
    }

    default FluidStack drain(FluidStack resource, boolean doDrain) {
        return null;
    }

    default FluidStack drain(int maxDrain, boolean doDrain) {
        return null;
    }

    default boolean canFill(Fluid fluid) {
        return false;
    }

    default boolean canDrain(Fluid fluid) {
        return false;
    }

    default FluidTankInfo[] getTankInfo() {
        return EMPTY_INFO_ARRAY;
    }

}
