/*
 * Describes items to the rest of the storage code through one shared instance. It gives the id and
 * the localized name, reads item stacks back from NBT or a packet through AEItemStack, asks the
 * API's storage helper for a fresh item list, and fixes the unit sizes used for display, transfer
 * and cell bytes.
 */
package appeng.util.item;

import appeng.api.AEApi;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;
import appeng.core.localization.GuiText;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Singleton stack type for items, identified by "item".
 */
public final class AEItemStackType implements IAEStackType<IAEItemStack> {
    /**
     * Code compares stack types by this instance, and the private constructor keeps it the only
     * one.
     */
    public static final AEItemStackType ITEM_STACK_TYPE = new AEItemStackType();

    private AEItemStackType() {}

    @Override
    public String getId() {
        return "item";
    }

    @Override
    public String getDisplayName() {
        return GuiText.Items.getLocal();
    }

    @Override
    public String getDisplayUnit() {
        return "";
    }

    @Override
    public IAEItemStack loadStackFromNBT(NBTTagCompound tag) {
        return AEItemStack.loadItemStackFromNBT(tag);
    }

    @Override
    public IAEItemStack loadStackFromByte(ByteBuf buffer) {
        return AEItemStack.loadItemStackFromPacket(buffer);
    }

    @Override
    public IItemList<IAEItemStack> createList() {
        return AEApi.instance()
                .storage()
                .createItemList();
    }

    @Override
    public int getAmountPerUnit() {
        return 1;
    }

    @Override
    public int getAmountPerTransferUnit() {
        return 1;
    }

    @Override
    public int getButtonIconIndex() {
        return 166;
    }

    /**
     * Cell byte maths: one byte of a storage cell holds this much.
     */
    @Override
    public int getAmountPerByte() {
        // At eight per byte, 64 items take 64 / 8 = 8 bytes of a cell.
        return 8;
    }
}
