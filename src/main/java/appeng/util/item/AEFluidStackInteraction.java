/*
 * Converts between item stacks and fluid AE stacks. It turns fluids into serialized display items
 * and back, reads fluids out of items, and fills, drains and measures fluid containers through
 * FluidContainerHelper. getStackFromItem tries a serialized display stack first, then gives up on
 * display items and fluid containers, and only then asks NEI's StackInfo for a fluid. Both
 * getStackFromItem and getContainedStack return null for fluids that ManaFluid reports as mana, so
 * mana never comes back as a fluid stack here.
 */
package appeng.util.item;

import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.StackInteractionResult;
import appeng.fluids.ManaFluid;
import appeng.items.misc.ItemAEStackDisplay;
import appeng.util.fluid.FluidContainerHelper;

import codechicken.nei.recipe.StackInfo;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidContainerItem;

public final class AEFluidStackInteraction extends AEBaseContainerStackInteraction<IAEFluidStack> {
    /**
     * The constructor is private, so this shared instance is the only one.
     */
    public static final AEFluidStackInteraction INSTANCE = new AEFluidStackInteraction();

    private AEFluidStackInteraction() {
        super(AEFluidStackType.FLUID_STACK_TYPE, true, true);
    }

    @Nullable
    @Override
    public ItemStack createDisplayStack(@Nonnull IAEFluidStack stack) {
        return ItemAEStackDisplay.createSerializedDisplayStack(stack);
    }

    @Nullable
    @Override
    public IAEFluidStack getStackFromDisplayStack(@Nonnull ItemStack displayStack) {
        final IAEStack<?> aeStack = ItemAEStackDisplay.getSerializedStack(displayStack);
        IAEFluidStack stack = null;

        // Only a fluid payload is accepted; a display stack that serializes an item or mana stack
        // yields null. A copy is returned instead of the deserialized instance itself.
        if (aeStack instanceof IAEFluidStack fluidStack) {
            stack = fluidStack.copy();
        }

        return stack;
    }

    @Nullable
    @Override
    public IAEFluidStack getStackFromItem(@Nonnull ItemStack itemStack) {
        // A serialized fluid marker is read back first, so its exact fluid and amount survive the
        // round trip.
        IAEFluidStack displayStack = this.getStackFromDisplayStack(itemStack);
        if (displayStack != null) {
            return displayStack;
        }

        // Any other display item, and any fluid container, yields null here instead of falling
        // through to StackInfo; a container's contents are read by getContainedStack.
        if (ItemAEStackDisplay.isDisplayStack(itemStack) || this.isContainerItem(itemStack)) {
            return null;
        }

        final FluidStack fluid = StackInfo.getFluid(this.single(itemStack));

        // Null when no fluid is found or when the fluid is mana.
        return fluid == null || ManaFluid.isMana(fluid.getFluid()) ? null : AEFluidStack.create(fluid);
    }

    @Override
    public boolean isContainerItem(@Nullable ItemStack container) {
        // A container is either an IFluidContainerItem or anything FluidContainerRegistry knows;
        // null is never a container.
        return container != null && (container.func_77973_b() instanceof IFluidContainerItem
                || FluidContainerRegistry.isContainer(container));
    }

    @Override
    public ItemStack getDefaultContainerItem() {
        // A new ItemStack is built on each call, so callers may change it freely.
        return new ItemStack(Items.field_151133_ar);
    }

    @Nullable
    @Override
    public IAEFluidStack getContainedStack(@Nonnull ItemStack container) {
        FluidStack fluid = FluidContainerHelper.getFluid(container);

        return fluid == null || ManaFluid.isMana(fluid.getFluid()) ? null : AEFluidStack.create(fluid);
    }

    @Override
    public long getContainerCapacity(@Nonnull ItemStack container, @Nonnull IAEFluidStack stack) {
        ItemStack single = this.single(container);

        Item item = single.func_77973_b();
        // Items implementing IFluidContainerItem report their own capacity for this stack.
        if (item instanceof IFluidContainerItem fluidContainer) {
            return fluidContainer.getCapacity(single);
        }

        FluidStack available = stack.getFluidStack();
        // Other containers are measured by offering fillOne Integer.MAX_VALUE of the same fluid;
        // the amount it reports taken is the capacity. For example, a container that takes 1000
        // reports 1000, and 0 comes back when fillOne returns null.
        available.amount = Integer.MAX_VALUE;

        FluidContainerHelper.ContainerResult result = FluidContainerHelper.fillOne(single, available, false);

        return result == null ? 0 : result.fluid()
                .amount;
    }

    @Nonnull
    @Override
    public StackInteractionResult drainContainer(@Nonnull ItemStack container,
            @Nonnull IAEFluidStack stack) {
        // FluidStack amounts are int, so the request is capped; a stack size of 5,000,000,000 asks
        // for 2,147,483,647.
        FluidContainerHelper.ContainerResult result = FluidContainerHelper.drainOne(container,
                (int) Math.min(stack.getStackSize(), Integer.MAX_VALUE),
                true);

        // The drain counts only if the fluid that came out matches the requested one; otherwise
        // the container is reported unchanged.
        if (result != null && stack.getFluidStack()
                .isFluidEqual(result.fluid())) {
            return new StackInteractionResult(result.container(), result.fluid().amount);
        } else {
            return this.unchanged(container);
        }
    }

    @Nullable
    @Override
    public ItemStack clearContainer(@Nonnull ItemStack container) {
        // Asks for as much as the container holds; null means nothing could be drained.
        FluidContainerHelper.ContainerResult result = FluidContainerHelper.drainOne(container, Integer.MAX_VALUE,
                true);
        return result == null ? null : result.container();
    }

    @Nonnull
    @Override
    public StackInteractionResult fillContainer(@Nonnull ItemStack container,
            @Nonnull IAEFluidStack stack) {
        FluidContainerHelper.ContainerResult result = FluidContainerHelper.fillOne(container, stack.getFluidStack(),
                true);

        // The amount in the result is what fillOne reports as filled, which may be less than the
        // stack offered.
        return result == null ? this.unchanged(container)
                : new StackInteractionResult(result.container(), result.fluid().amount);
    }
}
