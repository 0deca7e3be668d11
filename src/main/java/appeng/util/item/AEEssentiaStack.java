/*
 * Wraps a Thaumcraft Aspect as an AE stack, with the amount and flags held by AEStack. The NBT and
 * packet forms both key the aspect by its tag string, and the static loaders return null when that
 * tag names no known aspect. Equality, hashing and both comparisons use only the aspect tag, so
 * two stacks of the same aspect match whatever their amounts.
 */
package appeng.util.item;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEEssentiaStack;
import appeng.api.storage.data.IAEStackType;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;

import thaumcraft.api.aspects.Aspect;

/**
 * AE stack of Thaumcraft essentia; identity is the aspect, kept by its tag under "Aspect".
 */
public final class AEEssentiaStack extends AEStack<IAEEssentiaStack> implements IAEEssentiaStack {

    private final Aspect aspect;

    private AEEssentiaStack(final Aspect aspect) {
        this.aspect = aspect;
    }

    public static IAEEssentiaStack create(final Aspect aspect, final long amount) {
        // A null aspect yields null instead of a stack.
        return aspect == null ? null : new AEEssentiaStack(aspect).setStackSize(amount);
    }

    public static IAEEssentiaStack loadEssentiaStackFromNBT(final NBTTagCompound tag) {
        final Aspect aspect = tag == null ? null : Aspect.getAspect(tag.func_74779_i("Aspect"));
        return aspect == null ? null : new AEEssentiaStack(aspect).readCounters(tag);
    }

    public static IAEEssentiaStack loadEssentiaStackFromPacket(final ByteBuf data) {
        // The mask and values are read even when the aspect is unknown, so the buffer position
        // stays where the next reader expects it.
        final byte mask = data.readByte();
        final Aspect aspect = Aspect.getAspect(ByteBufUtils.readUTF8String(data));
        final AEEssentiaStack stack = new AEEssentiaStack(aspect);
        stack.readPacketValues(mask, data);
        return aspect == null ? null : stack;
    }

    @Override
    void writeIdentity(final ByteBuf data) {
        ByteBufUtils.writeUTF8String(data, this.aspect.getTag());
    }

    @Override
    public void writeToNBT(final NBTTagCompound tag) {
        tag.func_74778_a("Aspect", this.aspect.getTag());
        this.writeCounters(tag);
    }

    @Override
    public Aspect getAspect() {
        return this.aspect;
    }

    @Override
    public IAEEssentiaStack copy() {
        return new AEEssentiaStack(this.aspect).withStateOf(this);
    }

    @Override
    public StorageChannel getChannel() {
        return null;
    }

    @Override
    public String getLocalizedName() {
        return this.aspect.getName();
    }

    @Override
    public String getDisplayName() {
        return this.aspect.getName();
    }

    @Override
    public String getUnlocalizedName() {
        return this.aspect.getTag();
    }

    @Override
    public String getModId() {
        return "Thaumcraft";
    }

    @Override
    public boolean isSameType(final Object other) {
        // Only another essentia stack with the same aspect tag matches; a raw Aspect does not.
        return this.equals(other);
    }

    @Override
    public boolean fuzzyComparison(final Object other, final FuzzyMode mode) {
        // The fuzzy mode is ignored, so fuzzy and exact matching agree.
        return this.equals(other);
    }

    @Override
    public int hashCode() {
        return this.aspect.getTag().hashCode();
    }

    @Override
    public boolean equals(final Object other) {
        // Accepts any IAEEssentiaStack and compares by aspect tag, in line with hashCode.
        return other instanceof IAEEssentiaStack e && this.aspect.getTag().equals(e.getAspect().getTag());
    }

    @Override
    public IAEStackType<IAEEssentiaStack> getStackType() {
        return AEEssentiaStackType.ESSENTIA_STACK_TYPE;
    }
}
