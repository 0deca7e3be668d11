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

    /**
     * Private here, where Forge's BUCKET_VOLUME is public.
     */
    private static final int BUCKET_VOLUME = 1000;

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
        register(FluidRegistry.WATER, new ItemStack(Items.field_151131_as), bucket);
        register(FluidRegistry.LAVA, new ItemStack(Items.field_151129_at), bucket);
        register(FluidRegistry.WATER, new ItemStack(Items.field_151068_bn), new ItemStack(Items.field_151069_bo));
    }

    private FluidContainerRegistry() {}

    /**
     * Private in this stub, so no other code can add containers; Forge's registerFluidContainer
     * methods are public.
     */
    private static void register(Fluid fluid, ItemStack filled, ItemStack empty) {
        final Data data = new Data(new FluidStack(fluid, BUCKET_VOLUME), filled, empty);
        BY_FILLED.put(new Key(filled, null), data);
        BY_EMPTY_AND_FLUID.put(new Key(empty, fluid), data);
        EMPTIES.add(new Key(empty, null));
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
        return data == null ? null : data.empty.func_77946_l();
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
