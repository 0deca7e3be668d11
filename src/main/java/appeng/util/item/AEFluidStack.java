/*
 * Wraps a Forge Fluid as an AE stack whose amount and flags live in AEStack. NBT stores the
 * registry name under FluidName plus the counters, and packets send a mask, the name, then the
 * values. Both loaders return null when the name does not resolve. Equality and hashing use the
 * fluid name only, while isSameType also accepts a plain FluidStack. Conversion back to a
 * FluidStack clamps the long amount to an int.
 */
package appeng.util.item;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEStackType;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

/**
 * AE stack of a fluid, in millibuckets. Identity is the fluid's registry name; fluid NBT is not
 * kept.
 */
public final class AEFluidStack extends AEStack<IAEFluidStack> implements IAEFluidStack {

    private final Fluid fluid;

    private AEFluidStack(final Fluid fluid) {
        this.fluid = fluid;
    }

    public static IAEFluidStack create(final FluidStack fs) {
        if (fs == null || fs.getFluid() == null) {
            return null;
        }
        // A null FluidStack, or one without a fluid, gives null.
        return new AEFluidStack(fs.getFluid()).setStackSize(fs.amount);
    }

    /**
     * Reads FluidName plus Cnt, Req and Craft; null when the fluid is not registered.
     */
    public static IAEFluidStack loadFluidStackFromNBT(final NBTTagCompound tag) {
        final Fluid fluid = tag == null ? null : FluidRegistry.getFluid(tag.func_74779_i("FluidName"));
        return fluid == null ? null : new AEFluidStack(fluid).readCounters(tag);
    }

    public static IAEFluidStack loadFluidStackFromPacket(final ByteBuf data) {
        final byte mask = data.readByte();
        final Fluid fluid = FluidRegistry.getFluid(ByteBufUtils.readUTF8String(data));
        final AEFluidStack stack = new AEFluidStack(fluid);
        stack.readPacketValues(mask, data);
        // Values are read before the null check, so an unresolved fluid still consumes its bytes.
        return fluid == null ? null : stack;
    }

    @Override
    void writeIdentity(final ByteBuf data) {
        ByteBufUtils.writeUTF8String(data, this.fluid.getName());
    }

    @Override
    public void writeToNBT(final NBTTagCompound tag) {
        tag.func_74778_a("FluidName", this.fluid.getName());
        this.writeCounters(tag);
    }

    /**
     * A new FluidStack on every call, its amount capped at Integer.MAX_VALUE.
     */
    @Override
    public FluidStack getFluidStack() {
        // Example: 3,000,000,000 mB stored gives a FluidStack of 2,147,483,647 mB.
        return new FluidStack(this.fluid, (int) Math.min(Integer.MAX_VALUE, this.getStackSize()));
    }

    @Override
    public Fluid getFluid() {
        return this.fluid;
    }

    @Override
    public IAEFluidStack copy() {
        return new AEFluidStack(this.fluid).withStateOf(this);
    }

    @Override
    public boolean isFluid() {
        return true;
    }

    @Override
    public StorageChannel getChannel() {
        return StorageChannel.FLUIDS;
    }

    @Override
    public String getLocalizedName() {
        // Builds a new FluidStack on each call just to get its name.
        return this.getFluidStack().getLocalizedName();
    }

    @Override
    public String getDisplayName() {
        return this.getLocalizedName();
    }

    @Override
    public String getUnlocalizedName() {
        return this.fluid.getUnlocalizedName();
    }

    /**
     * The 1.7.10 fluid registry does not record which mod registered a fluid.
     */
    @Override
    public String getModId() {
        return "minecraft";
    }

    @Override
    public boolean isSameType(final Object other) {
        if (other instanceof FluidStack fs) {
            // A FluidStack without a fluid never matches; otherwise the registry names are
            // compared and the amount is ignored.
            return fs.getFluid() != null && this.fluid.getName().equals(fs.getFluid().getName());
        }
        return this.equals(other);
    }

    @Override
    public boolean fuzzyComparison(final Object other, final FuzzyMode mode) {
        // The mode is ignored, so fuzzy matching equals isSameType and also accepts a FluidStack.
        return this.isSameType(other);
    }

    @Override
    public int hashCode() {
        return this.fluid.getName().hashCode();
    }

    @Override
    public boolean equals(final Object other) {
        // Only AEFluidStack instances can be equal, and comparing by name keeps this consistent
        // with hashCode.
        return other instanceof AEFluidStack ae && this.fluid.getName().equals(ae.fluid.getName());
    }

    @Override
    public int getAmountPerUnit() {
        // Counted per 1000 mB, the same ratio AEFluidStackType declares.
        return 1000;
    }

    @Override
    public int getAmountPerPowerUnit() {
        // In poweredExtraction, one power unit moves 1000 mB, so 2500 mB cost ceil(2.5) = 3 units.
        return 1000;
    }

    @Override
    public IAEStackType<IAEFluidStack> getStackType() {
        return AEFluidStackType.FLUID_STACK_TYPE;
    }
}
