// Stand-in for Forge's FluidContainerRegistry: filled/empty container pairs keyed by item and damage
// (plus the fluid, to fill). Water and lava buckets and the water bottle are registered up front.
package net.minecraftforge.fluids;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class FluidContainerRegistry {

    public static final int BUCKET_VOLUME = 1000;

    private record Key(Item item, int damage, Fluid fluid) {
        Key(ItemStack stack, Fluid fluid) {
            this(stack.func_77973_b(), stack.func_77960_j(), fluid);
        }
    }

    private record Data(FluidStack fluid, ItemStack filled, ItemStack empty) {}

    private static final Map<Key, Data> BY_FILLED = new HashMap<>();
    private static final Map<Key, Data> BY_EMPTY_AND_FLUID = new HashMap<>();
    private static final Set<Key> EMPTIES = new HashSet<>();

    static {
        final ItemStack bucket = new ItemStack(Items.field_151133_ar);
        registerFluidContainer(FluidRegistry.WATER, new ItemStack(Items.field_151131_as), bucket);
        registerFluidContainer(FluidRegistry.LAVA, new ItemStack(Items.field_151129_at), bucket);
        registerFluidContainer(FluidRegistry.WATER, new ItemStack(Items.field_151068_bn), new ItemStack(Items.field_151069_bo));
    }

    private FluidContainerRegistry() {}

    public static boolean registerFluidContainer(Fluid fluid, ItemStack filled, ItemStack empty) {
        return registerFluidContainer(new FluidStack(fluid, BUCKET_VOLUME), filled, empty);
    }

    public static boolean registerFluidContainer(FluidStack stack, ItemStack filled, ItemStack empty) {
        if (stack == null || filled == null || BY_FILLED.containsKey(new Key(filled, null))) {
            return false;
        }
        final Data data = new Data(stack.copy(), filled.func_77946_l(), empty == null ? null : empty.func_77946_l());
        BY_FILLED.put(new Key(filled, null), data);
        if (empty != null) {
            BY_EMPTY_AND_FLUID.put(new Key(empty, stack.getFluid()), data);
            EMPTIES.add(new Key(empty, null));
        }
        return true;
    }

    public static FluidStack getFluidForFilledItem(ItemStack container) {
        final Data data = container == null ? null : BY_FILLED.get(new Key(container, null));
        return data == null ? null : data.fluid.copy();
    }

    /** The filled container, if the fluid offered is enough to fill this empty one. */
    public static ItemStack fillFluidContainer(FluidStack fluid, ItemStack container) {
        if (fluid == null || container == null) {
            return null;
        }
        final Data data = BY_EMPTY_AND_FLUID.get(new Key(container, fluid.getFluid()));
        return data != null && fluid.amount >= data.fluid.amount ? data.filled.func_77946_l() : null;
    }

    public static ItemStack drainFluidContainer(ItemStack container) {
        final Data data = container == null ? null : BY_FILLED.get(new Key(container, null));
        return data == null || data.empty == null ? null : data.empty.func_77946_l();
    }

    public static int getContainerCapacity(ItemStack container) {
        final FluidStack fluid = getFluidForFilledItem(container);
        return fluid == null ? 0 : fluid.amount;
    }

    public static boolean isFilledContainer(ItemStack container) {
        return getFluidForFilledItem(container) != null;
    }

    public static boolean isEmptyContainer(ItemStack container) {
        return container != null && EMPTIES.contains(new Key(container, null));
    }

    public static boolean isContainer(ItemStack container) {
        return isEmptyContainer(container) || isFilledContainer(container);
    }
}
