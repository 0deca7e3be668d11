/*
 * A stack kind's id, display names, per-unit amounts and icon index, together with the loaders
 * that rebuild its stacks from NBT or packet bytes and the factory for its lists. Once registered,
 * a type is found by its id for NBT and by its list index for packets, so the id must stay stable.
 */
package appeng.api.storage.data;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A kind of stack (item, fluid, essentia, mana), registered in AEStackTypeRegistry.
 */
public interface IAEStackType<T extends IAEStack> {
    String getId();

    String getDisplayName();

    String getDisplayUnit();

    /**
     * Null for an empty tag.
     */
    T loadStackFromNBT(NBTTagCompound tag);

    T loadStackFromByte(ByteBuf buffer) throws IOException;

    IItemList<T> createList();

    /**
     * A list for storing stacks rather than for lookups; the same as createList unless overridden.
     */
    default IItemList<T> createPrimitiveList() {
        return this.createList();
    }

    /**
     * The divisor amounts are displayed with.
     */
    int getAmountPerUnit();

    int getAmountPerTransferUnit();

    /**
     * Index into the 16x16 icon atlas guis/states.png.
     */
    int getButtonIconIndex();

    int getAmountPerByte();
}
