// Stand-in for Minecraft 1.7.10's NBTTagShort: a short tag (id 2).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagShort extends NBTBase.NBTPrimitive {
    private short data;

    public NBTTagShort(short data) {
        this.data = data;
    }

    void func_74734_a(DataOutput out) throws IOException {
        out.writeShort(data);
    }

    /**
     * No NBTSizeTracker here, unlike Minecraft, so no size is counted.
     */
    void func_152446_a(DataInput in, int depth) throws IOException {
        data = in.readShort();
    }

    public byte func_74732_a() {
        return 2;
    }

    public NBTBase func_74737_b() {
        return new NBTTagShort(data);
    }

    Number num() {
        return data;
    }
}
