/*
 * Block base for blocks with a tile entity, whose class is set by setTileEntity and created by
 * reflection. Drops, pick-block and harvest all take their item from the tile's getDropItem. A
 * static flag links the harvest to the break that follows it: harvest sets the flag when the
 * quantum storage's item carries the tile's data, and the break then skips dropping the tile's
 * contents and clears the flag. The harvest must therefore run before the break for the flag to
 * work.
 */
package appeng.block;

import appeng.tile.AEBaseTile;
import appeng.tile.storage.TileQuantumStorage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * A block with a tile entity. It drops the tile's item (getItemFromTile), and when broken the
 * tile's contents, unless the contents already went into the dropped item.
 */
public abstract class AEBaseTileBlock extends AEBaseBlock {
    /**
     * Set by a harvest whose dropped item carries the tile's data, read by the following break.
     */
    private static boolean clearInvOnBreak;

    /**
     * Null means the block has no tile, so hasTileEntity returns false and getTileEntity always
     * returns null.
     */
    private Class<? extends TileEntity> tileEntityType;

    protected AEBaseTileBlock(Material mat) {
        super(mat);
    }

    /**
     * True when breaking the block must not drop the tile's contents, because its dropped item
     * already carries them.
     */
    public static boolean needClearInvOnBreak() {
        return clearInvOnBreak;
    }

    protected void setTileEntity(Class<? extends TileEntity> c) {
        this.tileEntityType = c;
    }

    public Class<? extends TileEntity> getTileEntityClass() {
        return this.tileEntityType;
    }

    @Override
    public boolean hasTileEntity(int metadata) {
        return this.tileEntityType != null;
    }

    @Override
    public TileEntity createTileEntity(World world, int metadata) {
        try {
            // The tile class needs a public no-argument constructor; any reflective failure is
            // rethrown as an IllegalStateException that names the class.
            return this.tileEntityType.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create tile " + this.tileEntityType, e);
        }
    }

    /**
     * The tile at the position if it is this block's tile class, else null.
     */
    @SuppressWarnings("unchecked")
    public <T extends TileEntity> T getTileEntity(IBlockAccess w, int x, int y, int z) {
        TileEntity te = w.func_147438_o(x, y, z);
        // isInstance is false for a null tile, so an empty position or a tile of another class
        // both give null.
        return this.tileEntityType != null && this.tileEntityType.isInstance(te) ? (T) te : null;
    }

    @Override
    public ArrayList<ItemStack> getDrops(World w, int x, int y, int z, int metadata, int fortune) {
        TileEntity te = w.func_147438_o(x, y, z);
        // An AEBaseTile drops only its drop item; if that item is null, the list is empty rather
        // than the vanilla drops.
        if (te instanceof AEBaseTile tile) {
            ArrayList<ItemStack> drops = new ArrayList<>();
            ItemStack is = tile.getDropItem();
            if (is != null) {
                drops.add(is);
            }
            return drops;
        }
        return super.getDrops(w, x, y, z, metadata, fortune);
    }

    @Override
    public ItemStack getPickBlock(MovingObjectPosition target, World w, int x, int y, int z) {
        ItemStack is = w.func_147438_o(x, y, z) instanceof AEBaseTile tile ? tile.getDropItem() : null;
        // When the tile gives no item, vanilla pick-block is used.
        return is != null ? is : super.getPickBlock(target, w, x, y, z);
    }

    /**
     * Harvest: spawns getDrops; the quantum storage's dropped item also carries its data.
     */
    @Override
    public void func_149636_a(World w, EntityPlayer player, int x, int y, int z, int meta) {
        List<ItemStack> drops = this.getDrops(w, x, y, z, meta, 0);
        // For the quantum storage, a second drop item is written with the tile's portable data as
        // its NBT. The flag is set only if that item exists, so a null item leaves the contents to
        // drop on break.
        if (w.func_147438_o(x, y, z) instanceof TileQuantumStorage tile) {
            ItemStack is = tile.getDropItem();
            if (is != null) {
                NBTTagCompound data = new NBTTagCompound();
                tile.writePortableData(data);
                is.func_77982_d(data);
                drops.add(is);
                clearInvOnBreak = true;
            }
        }
        for (ItemStack is : drops) {
            this.func_149642_a(w, x, y, z, is);
        }
        // The own drops are spawned before the inherited harvest runs.
        super.func_149636_a(w, player, x, y, z, meta);
    }

    @Override
    public void func_149749_a(World w, int x, int y, int z, Block block, int meta) {
        // The contents drop only when no data-carrying item took them in the harvest just before.
        if (!needClearInvOnBreak() && w.func_147438_o(x, y, z) instanceof AEBaseTile tile) {
            List<ItemStack> drops = new ArrayList<>();
            tile.getDrops(drops);
            for (ItemStack is : drops) {
                this.func_149642_a(w, x, y, z, is);
            }
        }
        // Reset after every break, so the static flag affects exactly one break and cannot leak
        // into the next block broken.
        clearInvOnBreak = false;
        super.func_149749_a(w, x, y, z, block, meta);
    }
}
