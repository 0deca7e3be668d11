// Stand-in for Minecraft 1.7.10's CompressedStreamTools: binary NBT (named root compound), optionally gzipped.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {
    public static NBTTagCompound func_74796_a(InputStream in) throws IOException {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
            return func_74794_a(data);
        }
    }

    public static void func_74799_a(NBTTagCompound tag, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
            func_74800_a(tag, data);
        }
    }

    public static NBTTagCompound func_74794_a(DataInput in) throws IOException {
        byte id = in.readByte();
        if (id != 10) {
            throw new IOException("Root tag must be a named compound tag");
        }
        in.readUTF();
        NBTTagCompound tag = new NBTTagCompound();
        // A failing read here throws the IOException straight up, whereas Minecraft wraps it in a
        // ReportedException carrying a crash report.
        tag.func_152446_a(in, 0);
        return tag;
    }

    public static void func_74800_a(NBTTagCompound tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.func_74734_a(out);
    }
}
