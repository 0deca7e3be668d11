// Stand-in for Minecraft 1.7.10's TileEntity: position, world, validity and NBT id/x/y/z; no ticking or packets.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class TileEntity {
    private static final Map<Class<?>, String> classToName = new HashMap<>();

    protected World field_145850_b;
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    protected boolean field_145846_f;

    /** addMapping (GameRegistry.registerTileEntity) */
    public static void func_145826_a(Class<?> cls, String id) {
        // A repeated id replaces the old mapping here; vanilla throws an IllegalArgumentException.
        classToName.put(cls, id);
    }

    public World func_145831_w() {
        return field_145850_b;
    }

    public void func_145834_a(World world) {
        field_145850_b = world;
    }

    public void func_145839_a(NBTTagCompound tag) {
        field_145851_c = tag.func_74762_e("x");
        field_145848_d = tag.func_74762_e("y");
        field_145849_e = tag.func_74762_e("z");
    }

    public void func_145841_b(NBTTagCompound tag) {
        String id = classToName.get(getClass());
        // Without a mapping the id is left out; vanilla throws a RuntimeException instead.
        if (id != null) {
            tag.func_74778_a("id", id);
        }
        tag.func_74768_a("x", field_145851_c);
        tag.func_74768_a("y", field_145848_d);
        tag.func_74768_a("z", field_145849_e);
    }

    public Block func_145838_q() {
        return field_145850_b == null ? null : field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
    }

    /**
     * An empty body here; vanilla's markDirty tells the world that the chunk changed.
     */
    public void func_70296_d() {
    }

    public boolean func_145837_r() {
        return field_145846_f;
    }

    public void func_145843_s() {
        field_145846_f = true;
    }

    public void func_145829_t() {
        field_145846_f = false;
    }

    public void onChunkUnload() {
    }
}
