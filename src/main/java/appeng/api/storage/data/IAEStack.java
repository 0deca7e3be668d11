/*
 * The common contract of every stack kind: a long amount with craftable and requestable counts,
 * identity compared without size, NBT and packet forms, names, and drawing in GUIs. The generic
 * helpers carry the stack type along with the data. Packets lead with the registry's byte id, and
 * NBT holds the type id under StackType. The static readers use that to find the type before
 * handing the rest to its loader. Each writer must stay paired with its reader, or saved and sent
 * stacks can no longer be read back.
 */
package appeng.api.storage.data;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.StorageChannel;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * A stack of some stack type with a long size. Mutators that return T return this stack.
 * Equality compares type and identity, never the size.
 */
public interface IAEStack<T extends IAEStack<T>> {
    /**
     * Key shared by writeToNBTGeneric and fromNBTGeneric; changing it leaves earlier saved stacks
     * unreadable.
     */
    String STACK_TYPE_TAG = "StackType";

    long getStackSize();

    T setStackSize(long stackSize);

    void incStackSize(long i);

    void decStackSize(long i);

    /**
     * Requestable counts are kept apart from the stored size; isMeaningful treats a stack that has
     * only these as present.
     */
    long getCountRequestable();

    T setCountRequestable(long countRequestable);

    void incCountRequestable(long i);

    boolean isCraftable();

    T setCraftable(boolean isCraftable);

    long getCountRequestableCrafts();

    T setCountRequestableCrafts(long countRequestableCrafts);

    float getUsedPercent();

    T setUsedPercent(float percent);

    /**
     * Clears the size, the requestable counts and craftable.
     */
    T reset();

    /**
     * True when the stack has a size, is craftable or is requestable.
     */
    boolean isMeaningful();

    /**
     * Sums sizes and counts and ORs craftable.
     */
    void add(T option);

    /**
     * Gives a separate stack, so changing the copy's sizes or flags leaves the original alone.
     */
    T copy();

    /**
     * A copy with sizes and flags cleared.
     */
    T empty();

    void writeToNBT(NBTTagCompound tag);

    void writeToPacket(ByteBuf data) throws IOException;

    IAETagCompound getTagCompound();

    void setTagCompound(NBTTagCompound tag);

    boolean hasTagCompound();

    boolean isItem();

    boolean isFluid();

    default boolean isMana() {
        return false;
    }

    /**
     * Null for types outside the two storage channels (mana, essentia).
     */
    StorageChannel getChannel();

    String getLocalizedName();

    String getUnlocalizedName();

    String getModId();

    String getDisplayName();

    /**
     * Compares identity only, so stacks of 1 and of 64 of the same thing are the same type.
     */
    boolean isSameType(T otherStack);

    boolean isSameType(Object otherStack);

    boolean fuzzyComparison(Object st, FuzzyMode mode);

    void drawInGui(Minecraft mc, int x, int y);

    void drawOverlayInGui(Minecraft mc, int x, int y, boolean showAmount, boolean showCraftable, boolean showRequestable, boolean largeFont);

    void drawOnBlockFace(World world);

    int getAmountPerUnit();

    int getAmountPerPowerUnit();

    IAEStackType<T> getStackType();

    /**
     * The network id of the stack type, then the type's own packet form.
     */
    default void writeToPacketGeneric(ByteBuf data) throws IOException {
        // The type byte must come first, because fromPacketGeneric reads it to pick the loader for
        // the bytes that follow. getNetworkId throws if the type was never registered.
        data.writeByte(AEStackTypeRegistry.getNetworkId(this.getStackType()));
        this.writeToPacket(data);
    }

    /**
     * A fresh tag filled by writeToNBTGeneric, which fromNBTGeneric can read back.
     */
    default NBTTagCompound toNBTGeneric() {
        NBTTagCompound tag = new NBTTagCompound();
        this.writeToNBTGeneric(tag);
        return tag;
    }

    /**
     * The type's own keys plus the type id under "StackType".
     */
    default void writeToNBTGeneric(NBTTagCompound tag) {
        this.writeToNBT(tag);
        // Written after the type's own keys, so any StackType key that writeToNBT set is
        // overwritten with the type id.
        tag.func_74778_a(STACK_TYPE_TAG, this.getStackType().getId());
    }

    @Nullable
    static IAEStack<?> fromPacketGeneric(ByteBuf data) throws IOException {
        // Consumes one byte before the check, so even when the id is unknown the buffer has
        // already moved past it.
        byte id = data.readByte();
        IAEStackType<?> type = AEStackTypeRegistry.getTypeFromNetworkId(id);
        if (type == null) {
            // The rest of the stack cannot be skipped without its type.
            throw new IOException("Unknown AE stack type network id: " + id);
        }
        // The type's loader reads the rest of the buffer in the layout that writeToPacket
        // produced.
        return type.loadStackFromByte(data);
    }

    /**
     * Null when the tag names no registered type.
     */
    @Nullable
    static IAEStack<?> fromNBTGeneric(NBTTagCompound tag) {
        // A tag that names an unregistered type gives null without calling any loader.
        IAEStackType<?> type = AEStackTypeRegistry.getType(tag.func_74779_i(STACK_TYPE_TAG));
        return type == null ? null : type.loadStackFromNBT(tag);
    }
}
