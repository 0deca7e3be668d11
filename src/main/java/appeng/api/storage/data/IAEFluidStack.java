/*
 * A fluid stack that can give back a Forge FluidStack or the bare Fluid.
 */
package appeng.api.storage.data;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidStack;

public interface IAEFluidStack extends IAEStack<IAEFluidStack> {
    /**
     * A fresh FluidStack; callers may change it.
     */
    FluidStack getFluidStack();

    Fluid getFluid();
}
