// Stand-in for NotEnoughItems' StackInfo: asks the stringify handlers (newest first) for a stack's fluid, then
// Forge's container registry and fluid container items, as NEI's default handler does; plain.
package codechicken.nei.recipe;

import codechicken.nei.api.IStackStringifyHandler;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidContainerItem;

public class StackInfo {

    public static final ArrayList<IStackStringifyHandler> stackStringifyHandlers = new ArrayList<>();

    public static FluidStack getFluid(ItemStack stack) {
        if (stack == null) return null;
        for (int i = stackStringifyHandlers.size() - 1; i >= 0; i--) {
            FluidStack fluid = stackStringifyHandlers.get(i).getFluid(stack);
            if (fluid != null) return fluid;
        }
        FluidStack fluid = FluidContainerRegistry.getFluidForFilledItem(stack);
        if (fluid == null && stack.func_77973_b() instanceof IFluidContainerItem container) {
            fluid = container.getFluid(stack);
        }
        return fluid;
    }
}
