/*
 * Static helpers that write AE stacks to packets and NBT and read them back; a null stack is
 * always rejected with an IOException. readFromNBT tries several tag layouts in turn. Tags with
 * StackType go through the generic loader, except fluid tags naming me_mana, which load as mana.
 * Tags with a legacy channel name choose a loader by channel. After that it checks FluidName, then
 * Cnt for AE item stacks, and otherwise treats the tag as a plain item stack.
 */
package appeng.util.item;

import appeng.api.storage.StorageChannel;
import appeng.api.storage.data.IAEStack;
import appeng.util.Platform;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;

public final class AEStackSerialization {
    private static final String LEGACY_CHANNEL_TAG = "AEStackChannel";

    private AEStackSerialization() {}

    public static void writeToPacket(ByteBuf data, IAEStack<?> stack) throws IOException {
        if (stack == null) {
            throw new IOException("Cannot serialize a null AE stack");
        }

        stack.writeToPacketGeneric(data);
    }

    @Nullable
    public static IAEStack<?> readFromPacket(ByteBuf data) throws IOException {
        return IAEStack.fromPacketGeneric(data);
    }

    public static NBTTagCompound writeToNBT(IAEStack<?> stack) throws IOException {
        if (stack == null) {
            throw new IOException("Cannot serialize a null AE stack");
        }

        return stack.toNBTGeneric();
    }

    public static void writeToNBT(NBTTagCompound tag, IAEStack<?> stack) throws IOException {
        if (stack == null) {
            throw new IOException("Cannot serialize a null AE stack");
        }

        stack.writeToNBTGeneric(tag);
    }

    @Nullable
    public static IAEStack<?> readFromNBT(NBTTagCompound tag) throws IOException {
        // A null or empty tag means no stack.
        if (tag == null || tag.func_82582_d()) {
            return null;
        }

        if (tag.func_74764_b("StackType")) {
            // Mana saved in fluid form is read back as mana instead of as a fluid.
            if ("fluid".equals(tag.func_74779_i("StackType"))
                    && "me_mana".equals(tag.func_74779_i("FluidName"))) {
                return AEManaStack.loadManaStackFromNBT(tag);
            }

            return IAEStack.fromNBTGeneric(tag);
        }

        // An absent key reads as the empty string, which skips the legacy branch.
        String legacyChannel = tag.func_74779_i(LEGACY_CHANNEL_TAG);
        if (!legacyChannel.isEmpty()) {
            // "MANA" is handled before StorageChannel.valueOf, and any other unknown name makes
            // valueOf throw; that is rethrown as an IOException keeping the cause.
            if ("MANA".equals(legacyChannel)) {
                return AEManaStack.loadManaStackFromNBT(tag);
            }

            try {
                return switch (StorageChannel.valueOf(legacyChannel)) {
                    case ITEMS -> AEItemStack.loadItemStackFromNBT(tag);
                    case FLUIDS -> "me_mana".equals(tag.func_74779_i("FluidName"))
                            ? AEManaStack.loadManaStackFromNBT(tag)
                            : AEFluidStack.loadFluidStackFromNBT(tag);
                };
            } catch (IllegalArgumentException e) {
                throw new IOException("Unknown legacy AE stack channel: " + legacyChannel, e);
            }
        }

        // Untyped tags with a FluidName are fluids, or mana when the name is me_mana.
        if (tag.func_74764_b("FluidName")) {
            return "me_mana".equals(tag.func_74779_i("FluidName"))
                    ? AEManaStack.loadManaStackFromNBT(tag)
                    : AEFluidStack.loadFluidStackFromNBT(tag);
        }

        // Cnt marks an AE item stack written by AEItemStack.
        if (tag.func_74764_b("Cnt")) {
            return AEItemStack.loadItemStackFromNBT(tag);
        }

        // The fallback treats the tag as a plain item stack tag and wraps it.
        return AEItemStack.create(Platform.loadItemStackFromNBT(tag));
    }
}
