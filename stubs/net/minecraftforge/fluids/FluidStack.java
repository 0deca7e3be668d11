// Stand-in for Forge's FluidStack: an amount of a registered fluid. As in Forge, equals ignores the
// amount (it is isFluidEqual) while hashCode includes it.
package net.minecraftforge.fluids;

public class FluidStack {

    private final Fluid fluid;
    public int amount;

    public FluidStack(Fluid fluid, int amount) {
        if (fluid == null || !FluidRegistry.isFluidRegistered(fluid)) {
            throw new IllegalArgumentException("Cannot create a fluidstack from an unregistered fluid");
        }
        this.fluid = fluid;
        this.amount = amount;
    }

    public final Fluid getFluid() {
        return this.fluid;
    }

    public String getLocalizedName() {
        return this.fluid.getLocalizedName(this);
    }

    public FluidStack copy() {
        return new FluidStack(this.fluid, this.amount);
    }

    /** Same fluid; the amount is not compared. */
    public boolean isFluidEqual(FluidStack other) {
        // No NBT tag is held here, so unlike Forge neither this nor copy looks at tags.
        return other != null && this.fluid == other.fluid;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof FluidStack other && this.isFluidEqual(other);
    }

    @Override
    public final int hashCode() {
        return 31 * (31 + this.fluid.hashCode()) + this.amount;
    }
}
