/*
 * Holds the counters every AE stack shares and moves them through NBT and network packets, leaving
 * the identity bytes to subclasses. writeToPacket writes a mask byte, then the subclass's identity
 * and writeNBT, then each counter in the narrowest signed width that getType picks. A reader
 * consumes the same bytes in the same order and calls readPacketValues once the identity is gone.
 * NBT keeps only the amount, the requestable count and the craftable flag, while packets also
 * carry the crafts count and the used percent. Setters return the stack itself through self(), so
 * calls chain.
 */
package appeng.util.item;

import appeng.api.storage.data.IAEStack;
import appeng.api.storage.data.IAETagCompound;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * State shared by every AE stack: the amount, the requestable counts, the craftable flag and the
 * used percent, with their NBT keys and packet layout.
 */
public abstract class AEStack<T extends IAEStack<T>> implements IAEStack<T> {

    /**
     * Any long, negative included; packets carry it in 1 to 8 bytes depending on its magnitude.
     */
    private long stackSize;
    private long countRequestable;
    private boolean craftable;
    private long countRequestableCrafts;
    /**
     * Packets send this scaled by 10000 and truncated, so 0.12345 arrives as 0.1234.
     */
    private float usedPercent;

    /**
     * Reads one value written by putPacketValue; the 2-bit code gives its width: 1, 2, 4 or 8
     * bytes, all signed, so negative change amounts survive.
     */
    static long getPacketValue(final byte type, final ByteBuf data) {
        // Callers mask two bits, so only codes 0 to 3 arrive here, and code 3 falls to the long
        // branch.
        return switch (type) {
            case 0 -> data.readByte();
            case 1 -> data.readShort();
            case 2 -> data.readInt();
            default -> data.readLong();
        };
    }

    /**
     * A value fits a width when it equals its own cast. For example, 200 fails the byte test
     * because (byte) 200 is -56, then passes short and gives 1; -5 gives 0; 1L << 40 gives 3.
     */
    private static int getType(final long num) {
        if (num == (byte) num) {
            return 0;
        } else if (num == (short) num) {
            return 1;
        } else if (num == (int) num) {
            return 2;
        }
        return 3;
    }

    /**
     * The narrowing casts keep only the low bits, and that is the whole value because getType
     * checked that it fits.
     */
    private static void putPacketValue(final ByteBuf data, final long num) {
        switch (getType(num)) {
            case 0 -> data.writeByte((int) num);
            case 1 -> data.writeShort((int) num);
            case 2 -> data.writeInt((int) num);
            default -> data.writeLong(num);
        }
    }

    /**
     * Mask byte (bits 2-3 size width, 4-5 requestable width, 6 craftable), identity, NBT payload,
     * size, requestable, then a second mask (bits 0-1 crafts width, 2-3 used percent width) and
     * those two values. AEManaStack.loadManaStackFromPacket and readPacketValues read it back.
     */
    @Override
    public void writeToPacket(final ByteBuf data) {
        // Sent as a whole count of ten-thousandths: 0.5 becomes 5000, which takes width code 1, a
        // short.
        final long used = (long) (this.usedPercent * 10000);
        // Bits 0-1 stay zero. For example, size 200 (code 1), requestable 0 (code 0) and craftable
        // give 0x04 | 0x00 | 0x40 = 0x44.
        data.writeByte(getType(this.stackSize) << 2 | getType(this.countRequestable) << 4 | (this.craftable ? 0x40 : 0));
        // This is the wire order: whatever comes between the mask and the values must be consumed
        // before readPacketValues runs.
        this.writeIdentity(data);
        this.writeNBT(data);
        putPacketValue(data, this.stackSize);
        putPacketValue(data, this.countRequestable);
        // The second mask follows size and requestable, so a reader can only reach it after those
        // two values.
        data.writeByte(getType(this.countRequestableCrafts) | getType(used) << 2);
        putPacketValue(data, this.countRequestableCrafts);
        putPacketValue(data, used);
    }

    /**
     * Reads the values that follow the identity, given the first mask byte.
     */
    final T readPacketValues(final byte mask, final ByteBuf data) {
        // The width codes come back out of the first mask. For 0x44, (0x44 & 0x0C) >> 2 = 1, a
        // short; (0x44 & 0x30) >> 4 = 0, a byte; and bit 0x40 is set, so the stack is craftable.
        this.stackSize = getPacketValue((byte) ((mask & 0x0C) >> 2), data);
        this.countRequestable = getPacketValue((byte) ((mask & 0x30) >> 4), data);
        this.craftable = (mask & 0x40) != 0;
        // Read at the position where writeToPacket put it.
        final byte mask2 = data.readByte();
        this.countRequestableCrafts = getPacketValue((byte) (mask2 & 3), data);
        // Float division undoes the scaling, so 5000 gives 0.5.
        this.usedPercent = getPacketValue((byte) ((mask2 & 0x0C) >> 2), data) / 10000F;
        return this.self();
    }

    /**
     * Writes what tells this stack apart from others of its type.
     */
    abstract void writeIdentity(ByteBuf data);

    /**
     * Writes the NBT payload that follows the identity in a packet; no stack type here needs one.
     */
    void writeNBT(final ByteBuf data) {}

    /**
     * Stores only three counters, so the crafts count and the used percent do not survive a round
     * trip through NBT.
     */
    void writeCounters(final NBTTagCompound tag) {
        tag.func_74772_a("Cnt", this.stackSize);
        tag.func_74772_a("Req", this.countRequestable);
        tag.func_74757_a("Craft", this.craftable);
    }

    /**
     * Reads the keys that writeCounters writes and leaves the crafts count and the used percent as
     * they were.
     */
    final T readCounters(final NBTTagCompound tag) {
        this.stackSize = tag.func_74763_f("Cnt");
        this.countRequestable = tag.func_74763_f("Req");
        this.craftable = tag.func_74767_n("Craft");
        return this.self();
    }

    /**
     * Copies every counter of another stack into this one, for copy().
     */
    final T withStateOf(final IAEStack<?> other) {
        // Takes all five counters, unlike the NBT pair, so a copy keeps the crafts count and the
        // used percent too.
        this.stackSize = other.getStackSize();
        this.countRequestable = other.getCountRequestable();
        this.craftable = other.isCraftable();
        this.countRequestableCrafts = other.getCountRequestableCrafts();
        this.usedPercent = other.getUsedPercent();
        return this.self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    @Override
    public void add(final T other) {
        if (other == null) {
            return;
        }
        this.incStackSize(other.getStackSize());
        this.incCountRequestable(other.getCountRequestable());
        this.craftable |= other.isCraftable();
        this.countRequestableCrafts += other.getCountRequestableCrafts();
    }

    @Override
    public T empty() {
        return this.copy().reset();
    }

    @Override
    public long getStackSize() {
        return this.stackSize;
    }

    @Override
    public T setStackSize(final long size) {
        this.stackSize = size;
        return this.self();
    }

    @Override
    public void incStackSize(final long i) {
        this.stackSize += i;
    }

    @Override
    public void decStackSize(final long i) {
        this.stackSize -= i;
    }

    @Override
    public long getCountRequestable() {
        return this.countRequestable;
    }

    @Override
    public T setCountRequestable(final long countRequestable) {
        this.countRequestable = countRequestable;
        return this.self();
    }

    @Override
    public void incCountRequestable(final long i) {
        this.countRequestable += i;
    }

    @Override
    public boolean isCraftable() {
        return this.craftable;
    }

    @Override
    public T setCraftable(final boolean isCraftable) {
        this.craftable = isCraftable;
        return this.self();
    }

    @Override
    public long getCountRequestableCrafts() {
        return this.countRequestableCrafts;
    }

    @Override
    public T setCountRequestableCrafts(final long countRequestableCrafts) {
        this.countRequestableCrafts = countRequestableCrafts;
        return this.self();
    }

    @Override
    public float getUsedPercent() {
        return this.usedPercent;
    }

    @Override
    public T setUsedPercent(final float percent) {
        this.usedPercent = percent;
        return this.self();
    }

    @Override
    public T reset() {
        this.stackSize = 0;
        this.countRequestable = 0;
        this.craftable = false;
        this.countRequestableCrafts = 0;
        return this.self();
    }

    /**
     * A non-zero size (negative sizes are changes), a requestable count or the craftable flag.
     */
    @Override
    public boolean isMeaningful() {
        // A craftable entry of size 0 still counts. Size 0, not craftable and a requestable count
        // of 0 or less does not, so MeaningfulAEStackIterator skips it.
        return this.stackSize != 0 || this.countRequestable > 0 || this.craftable;
    }

    @Override
    public void drawOverlayInGui(final Minecraft mc, final int x, final int y, final boolean showAmount,
            final boolean showCraftable, final boolean showRequestable, final boolean largeFont) {
    }

    // Defaults for the item, fluid and essentia stacks; mana overrides them all.
    @Override
    public boolean isItem() {
        return false;
    }

    @Override
    public boolean isFluid() {
        return false;
    }

    @Override
    public IAETagCompound getTagCompound() {
        return null;
    }

    @Override
    public void setTagCompound(final NBTTagCompound tag) {
        // fluid and essentia stacks carry no NBT
    }

    @Override
    public boolean hasTagCompound() {
        return false;
    }

    @Override
    public boolean isSameType(final T other) {
        // Uses equals, which ignores amounts, so two stacks that differ only in size are the same
        // type.
        return this.equals(other);
    }

    @Override
    public int getAmountPerUnit() {
        return 1;
    }

    @Override
    public int getAmountPerPowerUnit() {
        return 1;
    }

    @Override
    public void drawInGui(final Minecraft mc, final int x, final int y) {
    }

    @Override
    public void drawOnBlockFace(final World world) {
    }
}
