// Stand-in for Minecraft 1.7.10's World: blocks, metadata, tile entities and entities kept in maps by position;
// no chunks, lighting, ticking or packets. Concrete so tests can make a client world (isRemote true).
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.storage.WorldInfo;

public class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w = new WorldProvider();
    public final List<Entity> field_72996_f = new ArrayList<>();
    private final WorldInfo worldInfo;
    private final Map<Long, Block> blocks = new HashMap<>();
    private final Map<Long, Integer> metas = new HashMap<>();
    private final Map<Long, TileEntity> tiles = new HashMap<>();

    public World(String name, int dimensionId, boolean isRemote) {
        this.worldInfo = new WorldInfo(name);
        this.field_73011_w.field_76574_g = dimensionId;
        this.field_72995_K = isRemote;
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public WorldInfo func_72912_H() {
        return worldInfo;
    }

    public boolean func_72899_e(int x, int y, int z) {
        // Vanilla also requires the chunk at x and z to be loaded; here every y from 0 to 255
        // counts.
        return y >= 0 && y < 256;
    }

    public Block func_147439_a(int x, int y, int z) {
        return blocks.getOrDefault(key(x, y, z), Blocks.field_150350_a);
    }

    public int func_72805_g(int x, int y, int z) {
        return metas.getOrDefault(key(x, y, z), 0);
    }

    public boolean func_147437_c(int x, int y, int z) {
        return func_147439_a(x, y, z) == Blocks.field_150350_a;
    }

    /** setBlock: the old block's breakBlock runs and its tile is removed, then the new block's tile is made. */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        if (!func_72899_e(x, y, z)) {
            return false;
        }
        Block old = func_147439_a(x, y, z);
        int oldMeta = func_72805_g(x, y, z);
        long k = key(x, y, z);
        if (old != Blocks.field_150350_a) {
            old.func_149749_a(this, x, y, z, old, oldMeta);
        }
        func_147475_p(x, y, z);
        if (block == Blocks.field_150350_a) {
            blocks.remove(k);
            metas.remove(k);
        } else {
            blocks.put(k, block);
            metas.put(k, meta);
        }
        if (block.hasTileEntity(meta)) {
            TileEntity te = block.createTileEntity(this, meta);
            if (te != null) {
                func_147455_a(x, y, z, te);
            }
        }
        // Returns true even when block and meta are unchanged, where vanilla returns false; flags
        // are ignored, and the new block's onBlockAdded is never called.
        return true;
    }

    public boolean func_147449_b(int x, int y, int z, Block block) {
        return func_147465_d(x, y, z, block, 0, 3);
    }

    public boolean func_147468_f(int x, int y, int z) {
        return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
    }

    public TileEntity func_147438_o(int x, int y, int z) {
        return tiles.get(key(x, y, z));
    }

    public void func_147455_a(int x, int y, int z, TileEntity te) {
        func_147475_p(x, y, z);
        te.func_145834_a(this);
        te.field_145851_c = x;
        te.field_145848_d = y;
        te.field_145849_e = z;
        te.func_145829_t();
        tiles.put(key(x, y, z), te);
    }

    public void func_147475_p(int x, int y, int z) {
        TileEntity old = tiles.remove(key(x, y, z));
        if (old != null) {
            old.func_145843_s();
        }
    }

    public boolean func_72838_d(Entity entity) {
        return field_72996_f.add(entity);
    }
}
