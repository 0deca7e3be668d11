// Stand-in for Minecraft 1.7.10's NBTTagLong: a long tag (id 4).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagLong extends NBTBase.NBTPrimitive {
    private long data;

    public NBTTagLong(long data) {
        this.data = data;
    }

    void func_74734_a(DataOutput out) throws IOException {
        out.writeLong(data);
    }

    /**
     * Unlike Minecraft's, this read charges no NBTSizeTracker for its bytes.
     */
    void func_152446_a(DataInput in, int depth) throws IOException {
        data = in.readLong();
    }

    public byte func_74732_a() {
        return 4;
    }

    public NBTBase func_74737_b() {
        return new NBTTagLong(data);
    }

    Number num() {
        return data;
    }
}
