// Stand-in for Minecraft 1.7.10's NBTTagCompound: a real keyed map of typed tags (id 10) with vanilla defaults.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    /**
     * A LinkedHashMap keeps keys, and so the written tag order, in insertion order; vanilla keeps
     * a HashMap with no fixed order.
     */
    private Map<String, NBTBase> tagMap = new LinkedHashMap<>();

    void func_74734_a(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            out.writeByte(e.getValue().func_74732_a());
            out.writeUTF(e.getKey());
            e.getValue().func_74734_a(out);
        }
        out.writeByte(0);
    }

    void func_152446_a(DataInput in, int depth) throws IOException {
        if (depth > 512) {
            // Deep nesting throws an IOException in this stub, where vanilla throws a
            // RuntimeException.
            throw new IOException("NBT tag too deep");
        }
        tagMap.clear();
        byte id;
        while ((id = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase t = func_150284_a(id);
            if (t == null) {
                throw new IOException("Bad NBT type " + id);
            }
            t.func_152446_a(in, depth + 1);
            tagMap.put(key, t);
        }
    }

    public byte func_74732_a() {
        return 10;
    }

    public Set<String> func_150296_c() {
        return tagMap.keySet();
    }

    public void func_74782_a(String key, NBTBase tag) {
        tagMap.put(key, tag);
    }

    public void func_74774_a(String key, byte v) {
        tagMap.put(key, new NBTTagByte(v));
    }

    public void func_74777_a(String key, short v) {
        tagMap.put(key, new NBTTagShort(v));
    }

    public void func_74768_a(String key, int v) {
        tagMap.put(key, new NBTTagInt(v));
    }

    public void func_74772_a(String key, long v) {
        tagMap.put(key, new NBTTagLong(v));
    }

    public void func_74776_a(String key, float v) {
        tagMap.put(key, new NBTTagFloat(v));
    }

    public void func_74778_a(String key, String v) {
        tagMap.put(key, new NBTTagString(v));
    }

    public void func_74757_a(String key, boolean v) {
        func_74774_a(key, (byte) (v ? 1 : 0));
    }

    public NBTBase func_74781_a(String key) {
        return tagMap.get(key);
    }

    public byte func_150299_b(String key) {
        NBTBase t = tagMap.get(key);
        return t == null ? 0 : t.func_74732_a();
    }

    public boolean func_74764_b(String key) {
        return tagMap.containsKey(key);
    }

    /** hasKey(key, type); type 99 matches any numeric tag. */
    public boolean func_150297_b(String key, int type) {
        byte b = func_150299_b(key);
        return b == type || (type == 99 && b >= 1 && b <= 6);
    }

    private NBTPrimitive num(String key) {
        return tagMap.get(key) instanceof NBTPrimitive p ? p : null;
    }

    public byte func_74771_c(String key) {
        NBTPrimitive p = num(key);
        return p == null ? 0 : p.func_150290_f();
    }

    public short func_74765_d(String key) {
        NBTPrimitive p = num(key);
        return p == null ? 0 : p.func_150289_e();
    }

    public int func_74762_e(String key) {
        NBTPrimitive p = num(key);
        return p == null ? 0 : p.func_150287_d();
    }

    public long func_74763_f(String key) {
        NBTPrimitive p = num(key);
        return p == null ? 0L : p.func_150291_c();
    }

    public float func_74760_g(String key) {
        NBTPrimitive p = num(key);
        return p == null ? 0f : p.func_150288_h();
    }

    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    public String func_74779_i(String key) {
        return tagMap.get(key) instanceof NBTTagString s ? s.func_150285_a_() : "";
    }

    public NBTTagCompound func_74775_l(String key) {
        return tagMap.get(key) instanceof NBTTagCompound c ? c : new NBTTagCompound();
    }

    /** getTagList: an empty list unless the key holds a list of the given element type (or an empty list). */
    public NBTTagList func_150295_c(String key, int type) {
        if (tagMap.get(key) instanceof NBTTagList l && (l.func_74745_c() == 0 || l.func_150303_d() == type)) {
            return l;
        }
        return new NBTTagList();
    }

    public void func_82580_o(String key) {
        tagMap.remove(key);
    }

    public boolean func_82582_d() {
        return tagMap.isEmpty();
    }

    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            copy.tagMap.put(e.getKey(), e.getValue().func_74737_b());
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && tagMap.equals(((NBTTagCompound) o).tagMap);
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ tagMap.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            // Entries are only separated by commas; vanilla puts a comma after every entry, the
            // last one too.
            sb.append(sb.length() > 1 ? "," : "").append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
