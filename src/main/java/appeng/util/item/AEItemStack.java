/*
 * Wraps an ItemStack definition as an AE stack. The factory and loaders build a size-1 definition
 * and move the size into the AEStack counters, and getItemStack rebuilds a real stack with the
 * size clamped to an int. NBT uses the vanilla item layout plus the counters; packets send a mask,
 * the item, then the values. equals needs item, damage and NBT to match, while fuzzyComparison
 * drops NBT and, for some items, damage.
 */
package appeng.util.item;

import appeng.api.config.FuzzyMode;
import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEItemStack;
import appeng.api.storage.data.IAEStackType;
import appeng.util.Platform;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * AE stack of an item. Identity is item, damage and NBT; the amount lives in the AEStack state, so
 * the wrapped ItemStack is kept at size 1.
 */
public final class AEItemStack extends AEStack<IAEItemStack> implements IAEItemStack {

    private final ItemStack definition;

    private AEItemStack(final ItemStack is) {
        // Working on a copy keeps later changes to the caller's stack out of this definition, and
        // size 1 leaves the amount only in the counters.
        this.definition = is.func_77946_l();
        this.definition.field_77994_a = 1;
    }

    public static IAEItemStack create(final ItemStack is) {
        // A null stack, or one without an item, gives null, so no AE stack wraps an empty
        // definition.
        if (is == null || is.func_77973_b() == null) {
            return null;
        }
        // Example: a stack of 64 becomes a definition of size 1 with a stack size of 64.
        return new AEItemStack(is).setStackSize(is.field_77994_a);
    }

    /**
     * Reads the layout writeToNBT writes: a vanilla item tag plus Cnt, Req and Craft.
     */
    public static IAEItemStack loadItemStackFromNBT(final NBTTagCompound tag) {
        final ItemStack is = tag == null ? null : ItemStack.func_77949_a(tag);
        // Null when the tag is null or the stored item does not load into a stack with an item.
        return is == null || is.func_77973_b() == null ? null : new AEItemStack(is).readCounters(tag);
    }

    public static IAEItemStack loadItemStackFromPacket(final ByteBuf data) {
        final byte mask = data.readByte();
        final ItemStack is = ByteBufUtils.readItemStack(data);
        final AEItemStack stack = new AEItemStack(is);
        // The values are read even for an unknown item, so the rest of the buffer stays aligned.
        stack.readPacketValues(mask, data);
        return is == null ? null : stack;
    }

    @Override
    void writeIdentity(final ByteBuf data) {
        ByteBufUtils.writeItemStack(data, this.definition);
    }

    @Override
    public void writeToNBT(final NBTTagCompound tag) {
        this.definition.func_77955_b(tag);
        this.writeCounters(tag);
    }

    @Override
    public ItemStack getItemStack() {
        final ItemStack is = this.definition.func_77946_l();
        // Example: a stored size of 5,000,000,000 yields a stack of 2,147,483,647. A fresh stack
        // is returned each call, so changing it leaves this definition alone.
        is.field_77994_a = (int) Math.min(Integer.MAX_VALUE, this.getStackSize());
        return is;
    }

    @Override
    public IAEItemStack copy() {
        // The constructor copies the definition again, so the two stacks never share it.
        return new AEItemStack(this.definition).withStateOf(this);
    }

    /**
     * No caller reads the AE tag wrapper; the item's NBT travels with getItemStack().
     */
    @Override
    public void setTagCompound(final NBTTagCompound tag) {
        this.definition.func_77982_d(tag == null ? null : (NBTTagCompound) tag.func_74737_b());
    }

    @Override
    public boolean hasTagCompound() {
        return this.definition.func_77942_o();
    }

    @Override
    public boolean isItem() {
        return true;
    }

    @Override
    public StorageChannel getChannel() {
        return StorageChannel.ITEMS;
    }

    @Override
    public String getLocalizedName() {
        return this.definition.func_82833_r();
    }

    @Override
    public String getDisplayName() {
        return this.definition.func_82833_r();
    }

    @Override
    public String getUnlocalizedName() {
        return this.definition.func_77973_b().func_77667_c(this.definition);
    }

    @Override
    public String getModId() {
        // Example: a registry name "modid:block" gives "modid"; a null name, or one without a
        // colon, gives "minecraft".
        final String name = Item.field_150901_e.func_148750_c(this.definition.func_77973_b());
        final int colon = name == null ? -1 : name.indexOf(':');
        return colon < 0 ? "minecraft" : name.substring(0, colon);
    }

    @Override
    public boolean isSameType(final Object other) {
        if (other instanceof ItemStack is) {
            // Compares item, damage and NBT with the raw stack and ignores its size.
            return Platform.isSameItemPrecise(this.definition, is);
        }
        return this.equals(other);
    }

    /**
     * Same item; damage only counts for items whose damage is not durability. NBT is ignored.
     */
    @Override
    public boolean fuzzyComparison(final Object other, final FuzzyMode mode) {
        // Accepts another AEItemStack or a raw ItemStack; anything else is not a match.
        final ItemStack is = other instanceof AEItemStack ae ? ae.definition : other instanceof ItemStack s ? s : null;
        if (is == null || is.func_77973_b() != this.definition.func_77973_b()) {
            return false;
        }
        // The fuzzy mode is ignored. Example: damage 3 against damage 7 of the same item matches
        // only when the item-level check here is true.
        return this.definition.func_77973_b().func_77645_m() || is.func_77960_j() == this.definition.func_77960_j();
    }

    @Override
    public int hashCode() {
        // NBT is left out, so stacks that differ only in NBT share a hash while equal stacks
        // always hash alike.
        return System.identityHashCode(this.definition.func_77973_b()) * 31 + this.definition.func_77960_j();
    }

    /**
     * Identity only: item, damage and NBT; sizes and flags are ignored.
     */
    @Override
    public boolean equals(final Object other) {
        return other instanceof AEItemStack ae && Platform.isSameItemPrecise(this.definition, ae.definition);
    }

    @Override
    public IAEStackType<IAEItemStack> getStackType() {
        return AEItemStackType.ITEM_STACK_TYPE;
    }
}
