// Stand-in for Forge's FluidStack: an amount of a registered fluid with an optional NBT tag. As in
// Forge, equals ignores the amount (it is isFluidEqual) while hashCode includes it.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

public class FluidStack {

    private final Fluid fluid;
    public int amount;
    public NBTTagCompound tag;

    public FluidStack(Fluid fluid, int amount) {
        if (fluid == null || !FluidRegistry.isFluidRegistered(fluid)) {
            throw new IllegalArgumentException("Cannot create a fluidstack from an unregistered fluid");
        }
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Fluid fluid, int amount, NBTTagCompound tag) {
        this(fluid, amount);
        this.tag = tag == null ? null : (NBTTagCompound) tag.func_74737_b();
    }

    /** Null when the tag names no registered fluid. */
    public static FluidStack loadFluidStackFromNBT(NBTTagCompound nbt) {
        if (nbt == null) {
            return null;
        }
        final Fluid fluid = FluidRegistry.getFluid(nbt.func_74779_i("FluidName"));
        if (fluid == null) {
            return null;
        }
        final FluidStack stack = new FluidStack(fluid, nbt.func_74762_e("Amount"));
        if (nbt.func_74764_b("Tag")) {
            stack.tag = nbt.func_74775_l("Tag");
        }
        return stack;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        nbt.func_74778_a("FluidName", this.fluid.getName());
        nbt.func_74768_a("Amount", this.amount);
        if (this.tag != null) {
            nbt.func_74782_a("Tag", this.tag);
        }
        return nbt;
    }

    public final Fluid getFluid() {
        return this.fluid;
    }

    public String getLocalizedName() {
        return this.fluid.getLocalizedName(this);
    }

    public FluidStack copy() {
        return new FluidStack(this.fluid, this.amount, this.tag);
    }

    /** Same fluid and NBT tag; the amount is not compared. */
    public boolean isFluidEqual(FluidStack other) {
        return other != null && this.fluid == other.fluid
                && (this.tag == null ? other.tag == null : this.tag.equals(other.tag));
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof FluidStack other && this.isFluidEqual(other);
    }

    @Override
    public final int hashCode() {
        int code = 1;
        code = 31 * code + this.fluid.hashCode();
        code = 31 * code + this.amount;
        if (this.tag != null) {
            code = 31 * code + this.tag.hashCode();
        }
        return code;
    }
}
