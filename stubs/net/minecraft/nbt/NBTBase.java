// Stand-in for Minecraft 1.7.10's NBTBase: the tag supertype with type ids, copy and binary form; plain, no size tracker.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {
    abstract void func_74734_a(DataOutput out) throws IOException;

    abstract void func_152446_a(DataInput in, int depth) throws IOException;

    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    /**
     * Ids 0, 6, 7 and 11 give null in this stub, whereas vanilla makes an end, double, byte-array
     * or int-array tag for them.
     */
    protected static NBTBase func_150284_a(byte id) {
        return switch (id) {
            case 1 -> new NBTTagByte((byte) 0);
            case 2 -> new NBTTagShort((short) 0);
            case 3 -> new NBTTagInt(0);
            case 4 -> new NBTTagLong(0);
            case 5 -> new NBTTagFloat(0);
            case 8 -> new NBTTagString("");
            case 9 -> new NBTTagList();
            case 10 -> new NBTTagCompound();
            default -> null;
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTBase b && b.func_74732_a() == func_74732_a();
    }

    @Override
    public int hashCode() {
        return func_74732_a();
    }

    /** Numeric tags: typed reads with widening/narrowing, like vanilla's NBTPrimitive. */
    public abstract static class NBTPrimitive extends NBTBase {
        abstract Number num();

        public long func_150291_c() { return num().longValue(); }

        public int func_150287_d() { return num().intValue(); }

        public short func_150289_e() { return num().shortValue(); }

        public byte func_150290_f() { return num().byteValue(); }

        public float func_150288_h() { return num().floatValue(); }

        @Override
        public boolean equals(Object o) {
            return super.equals(o) && num().equals(((NBTPrimitive) o).num());
        }

        @Override
        public int hashCode() {
            return super.hashCode() ^ num().hashCode();
        }

        @Override
        public String toString() {
            // Prints the bare number for every type, unlike vanilla, which adds b, s, L or f after
            // byte, short, long and float values.
            return String.valueOf(num());
        }
    }
}
