/*
 * Describes the essentia stack type: its id, display text, NBT and packet loaders that delegate to
 * AEEssentiaStack, the list factory, and the amount ratios used for units and cell storage.
 * Amounts count one to one, with an empty display unit.
 */
package appeng.util.item;

import appeng.api.AEApi;
import appeng.api.storage.data.IAEEssentiaStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;
import appeng.core.localization.GuiText;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Singleton stack type for Thaumcraft essentia, identified by "essentia".
 */
public final class AEEssentiaStackType implements IAEStackType<IAEEssentiaStack> {
    /**
     * The private constructor makes this the only instance, so reference comparison identifies the
     * type, as in AEStackTypeFilter's reference-keyed map.
     */
    public static final AEEssentiaStackType ESSENTIA_STACK_TYPE = new AEEssentiaStackType();

    private AEEssentiaStackType() {}

    @Override
    public String getId() {
        // Also the key AEStackTypeFilter writes when essentia is hidden.
        return "essentia";
    }

    @Override
    public String getDisplayName() {
        return GuiText.Essentia.getLocal();
    }

    @Override
    public String getDisplayUnit() {
        return "";
    }

    @Override
    public IAEEssentiaStack loadStackFromNBT(NBTTagCompound tag) {
        return AEEssentiaStack.loadEssentiaStackFromNBT(tag);
    }

    @Override
    public IAEEssentiaStack loadStackFromByte(ByteBuf buffer) {
        return AEEssentiaStack.loadEssentiaStackFromPacket(buffer);
    }

    @Override
    public IItemList<IAEEssentiaStack> createList() {
        return AEApi.instance()
                .storage()
                .createEssentiaList();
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
        return 168;
    }

    /**
     * Cell byte maths: one byte of a storage cell holds this much.
     */
    @Override
    public int getAmountPerByte() {
        // Example: 100 bytes of a cell hold 800 essentia.
        return 8;
    }
}
