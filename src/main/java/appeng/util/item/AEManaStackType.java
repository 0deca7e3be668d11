/*
 * Describes the mana stack kind under the id "mana". Loading from NBT and from packets is
 * delegated to AEManaStack's static loaders, and lists come from the AE storage API. It sets the
 * sizes to 1 per unit and per byte and 1000 per transfer unit, with no display unit suffix.
 */
package appeng.util.item;

import appeng.api.AEApi;
import appeng.api.storage.data.IAEManaStack;
import appeng.api.storage.data.IAEStackType;
import appeng.api.storage.data.IItemList;
import appeng.core.localization.GuiText;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import net.minecraft.nbt.NBTTagCompound;

public final class AEManaStackType implements IAEStackType<IAEManaStack> {
    /**
     * The constructor is private, so this shared instance is the only one.
     */
    public static final AEManaStackType MANA_STACK_TYPE = new AEManaStackType();
    public static final String MANA_STACK_ID = "mana";

    private AEManaStackType() {}

    @Override
    public String getId() {
        return MANA_STACK_ID;
    }

    @Override
    public String getDisplayName() {
        return GuiText.Mana.getLocal();
    }

    @Override
    public String getDisplayUnit() {
        return "";
    }

    @Override
    public IAEManaStack loadStackFromNBT(NBTTagCompound tag) {
        return AEManaStack.loadManaStackFromNBT(tag);
    }

    @Override
    public IAEManaStack loadStackFromByte(ByteBuf buffer) throws IOException {
        return AEManaStack.loadManaStackFromPacket(buffer);
    }

    @Override
    public IItemList<IAEManaStack> createList() {
        return AEApi.instance()
                .storage()
                .createManaList();
    }

    @Override
    public int getAmountPerUnit() {
        return 1;
    }

    @Override
    public int getAmountPerTransferUnit() {
        return 1000;
    }

    @Override
    public int getButtonIconIndex() {
        return 169;
    }

    @Override
    public int getAmountPerByte() {
        return 1;
    }
}
