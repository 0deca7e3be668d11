// Stand-in for Minecraft 1.7.10's NBTTagList: an ordered list of tags of one type (id 9).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private List<NBTBase> tagList = new ArrayList<>();
    private byte tagType = 0;

    void func_74734_a(DataOutput out) throws IOException {
        out.writeByte(tagList.isEmpty() ? 0 : tagType);
        out.writeInt(tagList.size());
        for (NBTBase t : tagList) {
            t.func_74734_a(out);
        }
    }

    void func_152446_a(DataInput in, int depth) throws IOException {
        if (depth > 512) {
            // This throws an IOException where vanilla throws a RuntimeException.
            throw new IOException("NBT tag too deep");
        }
        tagType = in.readByte();
        int n = in.readInt();
        tagList = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            NBTBase t = func_150284_a(tagType);
            if (t == null) {
                throw new IOException("Bad NBT list type " + tagType);
            }
            t.func_152446_a(in, depth + 1);
            tagList.add(t);
        }
    }

    public byte func_74732_a() {
        return 9;
    }

    /** appendTag: tags of another type than the first one are ignored, as in vanilla. */
    public void func_74742_a(NBTBase tag) {
        if (tagType == 0) {
            tagType = tag.func_74732_a();
        } else if (tagType != tag.func_74732_a()) {
            // A mismatched tag is dropped silently here; vanilla also prints a warning to standard
            // error.
            return;
        }
        tagList.add(tag);
    }

    public NBTTagCompound func_150305_b(int index) {
        if (index >= 0 && index < tagList.size() && tagList.get(index) instanceof NBTTagCompound c) {
            return c;
        }
        return new NBTTagCompound();
    }

    public int func_74745_c() {
        return tagList.size();
    }

    public int func_150303_d() {
        return tagType;
    }

    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.tagType = tagType;
        for (NBTBase t : tagList) {
            copy.tagList.add(t.func_74737_b());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && tagType == ((NBTTagList) o).tagType && tagList.equals(((NBTTagList) o).tagList);
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ tagList.hashCode();
    }

    @Override
    public String toString() {
        return tagList.toString();
    }
}
