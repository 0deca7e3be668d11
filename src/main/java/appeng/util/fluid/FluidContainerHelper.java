/*
 * Reads, drains and fills fluid for one container item at a time, always working on the result of
 * func_77946_l with its stack size set to 1. Items implementing IFluidContainerItem use their own
 * getFluid, drain and fill; every other item goes through FluidContainerRegistry. Successful
 * drains and fills return a ContainerResult pairing the moved fluid with the container stack as it
 * is afterwards, and null means nothing could be moved. The doDrain and doFill flags reach only
 * the IFluidContainerItem path.
 */
package appeng.util.fluid;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidContainerItem;

public final class FluidContainerHelper {

    private FluidContainerHelper() {}

    @Nullable
    public static FluidStack getFluid(final ItemStack stack) {
        if (stack == null) {
            return null;
        }

        // The size is forced to 1 so the fluid reported is for a single container, not the whole
        // stack.
        final ItemStack single = stack.func_77946_l();
        single.field_77994_a = 1;

        final Item item = single.func_77973_b();
        if (item instanceof IFluidContainerItem container) {
            final FluidStack fluid = container.getFluid(single);
            return fluid == null ? null : fluid.copy();
        }

        final FluidStack fluid = FluidContainerRegistry.getFluidForFilledItem(single);
        return fluid == null ? null : fluid.copy();
    }

    @Nullable
    public static ContainerResult drainOne(final ItemStack source, final int maximum, final boolean doDrain) {
        final FluidStack contained = getFluid(source);
        // getFluid also returns null for a null source, so a null source never reaches the later
        // calls.
        if (contained == null || maximum <= 0) {
            return null;
        }

        final ItemStack single = source.func_77946_l();
        single.field_77994_a = 1;

        final Item item = single.func_77973_b();
        if (item instanceof IFluidContainerItem container) {
            // The request is capped at both maximum and the fluid present, so a partial drain is
            // possible on this path.
            final FluidStack drained = container.drain(single, Math.min(maximum, contained.amount), doDrain);
            return drained == null ? null : new ContainerResult(drained, single);
        }

        // The registry path is all or nothing: a bucket holding 1000 with maximum 999 returns null
        // instead of draining 999.
        if (maximum < contained.amount) {
            return null;
        }

        final ItemStack empty = FluidContainerRegistry.drainFluidContainer(single);
        // The reported fluid is the amount read before draining, not a value returned by the drain
        // call.
        return empty == null ? null : new ContainerResult(contained, empty);
    }

    @Nullable
    public static ContainerResult fillOne(final ItemStack source, final FluidStack available, final boolean doFill) {
        if (source == null || available == null || available.amount <= 0) {
            return null;
        }

        final ItemStack single = source.func_77946_l();
        single.field_77994_a = 1;

        final Item item = single.func_77973_b();
        if (item instanceof IFluidContainerItem container) {
            final int filled = container.fill(single, available, doFill);
            if (filled <= 0) {
                return null;
            }

            // The fluid type comes from available, and the amount is replaced by what fill
            // reported.
            final FluidStack result = available.copy();
            result.amount = filled;
            return new ContainerResult(result, single);
        }

        final ItemStack filled = FluidContainerRegistry.fillFluidContainer(available, single);
        if (filled == null) {
            return null;
        }

        // On the registry path the amount is read back from the filled item, so it reflects the
        // container's contents rather than available.amount.
        final FluidStack result = FluidContainerRegistry.getFluidForFilledItem(filled);
        return result == null ? null : new ContainerResult(result, filled);
    }

    /**
     * Immutable pair of the fluid moved and the resulting container; either field may be null when
     * built directly.
     */
    public static final class ContainerResult {

        private final FluidStack fluid;
        private final ItemStack container;

        public ContainerResult(final FluidStack fluid, final ItemStack container) {
            this.fluid = fluid;
            this.container = container;
        }

        @Override
        public String toString() {
            return new StringBuilder("ContainerResult[")
                    .append("fluid=").append(this.fluid).append(",")
                    .append("container=").append(this.container)
                    .append("]")
                    .toString();
        }

        @Override
        public int hashCode() {
            // Combines both fields with the usual factor of 31, counting null as 0, so it stays
            // consistent with equals.
            int result = 0;
            result = 31 * result + (this.fluid != null ? this.fluid.hashCode() : 0);
            result = 31 * result + (this.container != null ? this.container.hashCode() : 0);
            return result;
        }

        @Override
        public final boolean equals(final Object other) {
            if (this == other) {
                return true;
            }

            if (other == null) {
                return false;
            }

            // Requires the exact same class, then compares both fields with Objects.equals, so two
            // nulls count as equal.
            if (other.getClass() == this.getClass()) {
                if (!Objects.equals(((ContainerResult) other).fluid, this.fluid)) {
                    return false;
                }
                if (!Objects.equals(((ContainerResult) other).container, this.container)) {
                    return false;
                }

                return true;
            }

            return false;
        }

        public FluidStack fluid() {
            return this.fluid;
        }

        public ItemStack container() {
            return this.container;
        }
    }
}
