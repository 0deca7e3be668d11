// Stand-in for Minecraft 1.7.10's NBTTagInt: a int tag (id 3).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTBase.NBTPrimitive {
    private int data;

    public NBTTagInt(int data) {
        this.data = data;
    }

    void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data);
    }

    /**
     * Minecraft's read also takes an NBTSizeTracker; this stub counts nothing.
     */
    void func_152446_a(DataInput in, int depth) throws IOException {
        data = in.readInt();
    }

    public byte func_74732_a() {
        return 3;
    }

    public NBTBase func_74737_b() {
        return new NBTTagInt(data);
    }

    Number num() {
        return data;
    }
}
