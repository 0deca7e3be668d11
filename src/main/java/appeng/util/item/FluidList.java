/*
 * A merged stack list fixed to fluids, which reports the shared fluid stack type.
 */
package appeng.util.item;

import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEStackType;

public final class FluidList extends AEStackList<IAEFluidStack> {

    @Override
    public IAEStackType<IAEFluidStack> getStackType() {
        return AEFluidStackType.FLUID_STACK_TYPE;
    }
}
