/*
 * Describes the fluid stack type: its id, localized name, NBT and packet loaders that delegate to
 * AEFluidStack, the fluid list factory, and amount ratios in millibuckets shown as B.
 */
package appeng.util.item;

import appeng.api.AEApi;
import appeng.api.storage.data.IAEFluidStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;
import appeng.core.localization.GuiText;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Singleton stack type for fluids (amounts in millibuckets), identified by "fluid".
 */
public final class AEFluidStackType implements IAEStackType<IAEFluidStack> {
    /**
     * The only instance because of the private constructor, so the type can be compared by
     * reference.
     */
    public static final AEFluidStackType FLUID_STACK_TYPE = new AEFluidStackType();

    private AEFluidStackType() {}

    @Override
    public String getId() {
        return "fluid";
    }

    @Override
    public String getDisplayName() {
        return GuiText.Fluids.getLocal();
    }

    @Override
    public String getDisplayUnit() {
        // Paired with getAmountPerUnit, 1000 mB show as one B.
        return "B";
    }

    @Override
    public IAEFluidStack loadStackFromNBT(NBTTagCompound tag) {
        return AEFluidStack.loadFluidStackFromNBT(tag);
    }

    @Override
    public IAEFluidStack loadStackFromByte(ByteBuf buffer) {
        return AEFluidStack.loadFluidStackFromPacket(buffer);
    }

    @Override
    public IItemList<IAEFluidStack> createList() {
        return AEApi.instance()
                .storage()
                .createFluidList();
    }

    @Override
    public int getAmountPerUnit() {
        return 1000;
    }

    @Override
    public int getAmountPerTransferUnit() {
        // One transfer unit is 1000 mB.
        return 1000;
    }

    @Override
    public int getButtonIconIndex() {
        return 167;
    }

    /**
     * Cell byte maths: one byte of a storage cell holds this much.
     */
    @Override
    public int getAmountPerByte() {
        // Example: one byte holds 8000 mB, so 10 bytes hold 80,000 mB.
        return 8000;
    }
}
