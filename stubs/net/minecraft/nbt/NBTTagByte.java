// Stand-in for Minecraft 1.7.10's NBTTagByte: a byte tag (id 1).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagByte extends NBTBase.NBTPrimitive {
    private byte data;

    public NBTTagByte(byte data) {
        this.data = data;
    }

    void func_74734_a(DataOutput out) throws IOException {
        out.writeByte(data);
    }

    /**
     * Minecraft's version also charges an NBTSizeTracker; this one has none.
     */
    void func_152446_a(DataInput in, int depth) throws IOException {
        data = in.readByte();
    }

    public byte func_74732_a() {
        return 1;
    }

    public NBTBase func_74737_b() {
        return new NBTTagByte(data);
    }

    Number num() {
        return data;
    }
}
