// Stand-in for Minecraft 1.7.10's NBTTagFloat: a float tag (id 5).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagFloat extends NBTBase.NBTPrimitive {
    private float data;

    public NBTTagFloat(float data) {
        this.data = data;
    }

    void func_74734_a(DataOutput out) throws IOException {
        out.writeFloat(data);
    }

    /**
     * Unlike Minecraft, no NBTSizeTracker is passed, so nothing is counted.
     */
    void func_152446_a(DataInput in, int depth) throws IOException {
        data = in.readFloat();
    }

    public byte func_74732_a() {
        return 5;
    }

    public NBTBase func_74737_b() {
        return new NBTTagFloat(data);
    }

    Number num() {
        return data;
    }
}
