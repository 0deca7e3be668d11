// Stand-in for FML's ByteBufUtils: var-int length-prefixed UTF-8 strings, and NBT compounds and item
// stacks as a short length (-1 = null) followed by gzip-compressed NBT.
package cpw.mods.fml.common.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public final class ByteBufUtils {

    private ByteBufUtils() {}

    public static int readVarInt(ByteBuf buf, int maxSize) {
        int value = 0;
        for (int i = 0; i < maxSize; i++) {
            final byte b = buf.readByte();
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("VarInt longer than " + maxSize + " bytes");
    }

    public static void writeVarInt(ByteBuf buf, int value, int maxSize) {
        for (int i = 0; i < maxSize; i++) {
            if ((value & ~0x7F) == 0) {
                buf.writeByte(value);
                return;
            }
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        throw new IllegalArgumentException("VarInt does not fit in " + maxSize + " bytes");
    }

    public static String readUTF8String(ByteBuf buf) {
        // A string length may take up to three var-int bytes here, where FML reads and writes it
        // in at most two.
        final int len = readVarInt(buf, 3);
        final String s = buf.toString(buf.readerIndex(), len, StandardCharsets.UTF_8);
        buf.skipBytes(len);
        return s;
    }

    public static void writeUTF8String(ByteBuf buf, String string) {
        final byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length, 3);
        buf.writeBytes(bytes);
    }

    public static ItemStack readItemStack(ByteBuf buf) {
        final NBTTagCompound tag = readTag(buf);
        return tag == null ? null : ItemStack.func_77949_a(tag);
    }

    public static void writeItemStack(ByteBuf buf, ItemStack stack) {
        // The whole stack goes out as one compressed compound here, where FML writes item id, size
        // and damage as plain fields before the tag, so the bytes differ.
        writeTag(buf, stack == null ? null : stack.func_77955_b(new NBTTagCompound()));
    }

    public static NBTTagCompound readTag(ByteBuf buf) {
        final short len = buf.readShort();
        if (len < 0) {
            return null;
        }
        final byte[] bytes = new byte[len];
        buf.readBytes(bytes);
        try {
            return CompressedStreamTools.func_74796_a(new ByteArrayInputStream(bytes));
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void writeTag(ByteBuf buf, NBTTagCompound tag) {
        if (tag == null) {
            buf.writeShort(-1);
            return;
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            CompressedStreamTools.func_74799_a(tag, out);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        buf.writeShort(out.size());
        buf.writeBytes(out.toByteArray());
    }
}
